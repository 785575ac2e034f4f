/* Item animator: fades removals out, moves and changes items back to place, fades additions in. */
package app.recycler;

import java.util.ArrayList;

public class DefaultItemAnimator extends ItemAnimator {
    /** Pending removals, additions (ItemHolderInfo), moves (AnimationChange), changes (ChangeInfo). */
    public final ArrayList h = new ArrayList();
    public final ArrayList i = new ArrayList();
    public final ArrayList j = new ArrayList();
    public final ArrayList k = new ArrayList();
    /** Running groups of additions, moves and changes, and running removals. */
    public final ArrayList l = new ArrayList();
    public final ArrayList m = new ArrayList();
    public final ArrayList n = new ArrayList();
    public final ArrayList q = new ArrayList();
    /** Durations in ms of fades (removals, additions), moves and changes. */
    public long d = 120;
    public long e = 250;
    public long f = 250;
}
