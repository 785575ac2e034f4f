/* Item animator: fades removals out, moves and changes items back to place, fades additions in. */
package app.recycler;

import java.util.ArrayList;

public class DefaultItemAnimator extends ItemAnimator {
    public final ArrayList<ItemHolderInfo> pendingRemovals = new ArrayList<>();
    public final ArrayList<ItemHolderInfo> pendingAdditions = new ArrayList<>();
    public final ArrayList<AnimationChange> pendingMoves = new ArrayList<>();
    public final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();
    /**
     * Groups of additions, moves and changes until their starter runs, and removals until their
     * fade ends.
     */
    public final ArrayList<ArrayList<ItemHolderInfo>> runningAdditions = new ArrayList<>();
    public final ArrayList<ArrayList<AnimationChange>> runningMoves = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo>> runningChanges = new ArrayList<>();
    public final ArrayList<ItemHolderInfo> runningRemovals = new ArrayList<>();
    /** Durations in ms of fades (removals, additions), moves and changes. */
    public long fadeDuration = 120;
    public long moveDuration = 250;
    public long changeDuration = 250;
}
