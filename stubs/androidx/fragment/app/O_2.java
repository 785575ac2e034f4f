/* Stand-in for the fragment library's fragment manager: only the members this project calls. */
package androidx.fragment.app;

import java.util.ArrayList;

public class O_2 {
    public final ArrayList<Runnable> pending = new ArrayList<>();

    /** Runs the pending actions, including any they queue; returns whether there were any. */
    public boolean x(boolean allowStateLoss) {
        boolean ran = !pending.isEmpty();
        while (!pending.isEmpty()) {
            pending.remove(0).run();
        }
        return ran;
    }
}
