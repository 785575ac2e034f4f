/* Stand-in for the fragment library's end of a view's animated exit: only the members this project calls. */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public class e_2 {
    /** The container, the view in transition, and the effect that ends with it. */
    public ViewGroup b;
    public View c;
    public Effect d;

    /** An animated effect; d() marks it complete. */
    public static class Effect {
        public boolean complete;

        public void d() {
            complete = true;
        }
    }
}
