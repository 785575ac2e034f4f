/* Stand-in for appcompat's Toolbar, on android's own: only the members this project calls. */
package androidx.appcompat.widget;

import android.content.Context;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    /** Shows the overflow menu. */
    public void u() {
        showOverflowMenu();
    }
}
