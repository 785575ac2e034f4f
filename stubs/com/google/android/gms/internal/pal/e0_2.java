/* Stand-in for the ad-signal library's signal: only the members this project calls. */
package com.google.android.gms.internal.pal;

public class e0_2 {
    private final String id;
    private final boolean ok;

    /** A signal with the given 64-hex-digit id; ok says whether it was collected. */
    public e0_2(String id, boolean ok) {
        this.id = id;
        this.ok = ok;
    }

    public boolean U() {
        return ok;
    }

    public boolean V() {
        return ok;
    }

    public String e0() {
        return id;
    }

    /** The collection status: o() succeeded, m() its code (-2 failed). */
    public e0_2 d0() {
        return this;
    }

    public boolean o() {
        return ok;
    }

    public int m() {
        return ok ? 0 : -2;
    }
}
