/* Shared view helpers' state. */
package app.compat;

import java.util.WeakHashMap;

public class ViewCompat {
    /** Per-view data, weakly keyed by view. */
    public static final WeakHashMap a = new WeakHashMap();
}
