/* Auto-scrolls a list while running; each frame is one MultiTask of kind 9. */
package app.scroll;

import android.view.View;
import android.widget.ListView;

public class EdgeEffectScroller {
    public final ScrollState state = new ScrollState();
    /** The view that gets the cancel event and the next frame, and the list scrolled. */
    public View view;
    public ListView recycler;
    public boolean running;
    public boolean pendingStart;
    public boolean pendingCancel;

    public EdgeEffectScroller(ListView list) {
        view = list;
        recycler = list;
    }

    /** Whether the list can still scroll the way it is going. */
    public boolean canScroll() {
        return recycler.canScrollList(state.scale > 0 ? 1 : -1);
    }
}
