/* Stand-in for the image library's request manager: only the members this project calls. */
package com.bumptech.glide;

import java.util.ArrayList;

public class h_2 {
    /** The lifecycle the manager follows. */
    public Lifecycle h;

    /** A lifecycle: a(listener) adds a listener. */
    public static class Lifecycle {
        public final ArrayList<h_2> listeners = new ArrayList<>();

        public void a(h_2 listener) {
            listeners.add(listener);
        }
    }
}
