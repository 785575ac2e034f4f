/* Stand-in for the ad-signal library's signal collector: only the members this project calls. */
package com.google.android.gms.internal.pal;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class p1_2 {
    public Context a;
    /** Runs the retries. */
    public ExecutorService b;
    /** The last signal collected. */
    public e0_2 j;
    /** Whether retries may be submitted. */
    public boolean n;
    public Future k;
}
