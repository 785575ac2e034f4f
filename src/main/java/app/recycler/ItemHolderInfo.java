/* One list item being animated. */
package app.recycler;

import android.view.View;

public class ItemHolderInfo {
    public final View a;

    public ItemHolderInfo(View a) {
        this.a = a;
    }
}
