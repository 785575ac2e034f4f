/*
 * Collects the app's ad signal. A plain local stand-in for the ad-signal service: the signal's id
 * is the SHA-256 of the package name and version code, so it differs by app and version.
 */
package app.signal;

import android.content.Context;

import com.google.android.gms.internal.pal.e0_2;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;

public class SignalClient {
    /** Where the collected signal is offered. */
    public final LinkedBlockingQueue<e0_2> results = new LinkedBlockingQueue<>();

    /** Starts collecting off the calling thread. */
    public SignalClient(Context context, String packageName, String versionCode) {
        new Thread(() -> {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256")
                        .digest((packageName + versionCode).getBytes(StandardCharsets.UTF_8));
                results.offer(new e0_2(String.format("%064x", new BigInteger(1, digest)), true));
            } catch (Exception e) {
                // Nothing is offered; the caller falls back.
            }
        }).start();
    }

    /** The unusable signal: an id of 64 zeros. */
    public static e0_2 fallbackSignal() {
        return new e0_2("0".repeat(64), false);
    }
}
