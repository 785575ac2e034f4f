/* Stand-in for appcompat's themed context wrapper: android's ContextThemeWrapper does the work. */
package k;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class d_2 extends ContextThemeWrapper {
    public d_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
