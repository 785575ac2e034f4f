/* Stand-in for RecyclerView: only the members this project calls. */
package androidx.recyclerview.widget;

import app.recycler.ItemAnimator;

public class RecyclerView {
    public ItemAnimator P;
    /** Set while a run of the pending animations is posted. */
    public boolean p0;
}
