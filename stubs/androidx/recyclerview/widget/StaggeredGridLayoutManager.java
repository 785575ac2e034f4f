/* Stand-in for RecyclerView's staggered grid layout manager: only the members this project calls. */
package androidx.recyclerview.widget;

import android.view.View;

public class StaggeredGridLayoutManager {
    /** The view it lays out. */
    public View view;

    /** Asks for a new layout of the view. */
    public void M0() {
        view.requestLayout();
    }
}
