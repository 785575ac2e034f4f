/* One list item being animated. */
package app.recycler;

import android.view.View;

public class ItemHolderInfo {
    public final View view;

    public ItemHolderInfo(View view) {
        this.view = view;
    }
}
