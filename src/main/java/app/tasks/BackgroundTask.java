/*
 * Runs one of several deferred actions chosen by what, reading target and argument differently for
 * each. What 0 hands argument to a Holder. What 1 tells a copied listener list to hide or show.
 * What 2 passes z.get(argument) of a SearchBar to a play call on its y. Any other value makes one
 * attempt at collecting a signal through a SignalClient and stores the outcome on the collector.
 * While attempts remain, it submits a fresh BackgroundTask carrying the next attempt number, so
 * retries form a chain of tasks rather than a loop.
 */
package app.tasks;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.leanback.widget.SearchBar;

import app.listener.Listener;
import app.signal.SignalClient;
import app.util.Preconditions;

import com.google.android.gms.internal.pal.e0_2;
import com.google.android.gms.internal.pal.p1_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The pairing of what with target is unchecked: run casts target to the type its branch expects,
 * so a mismatched pair fails with a ClassCastException when run executes.
 */
public final class BackgroundTask implements Runnable {
    public final int argument;
    public final Object target;
    public final int what;

    public BackgroundTask(Object target, int argument, int what) {
        this.what = what;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always builds a what 1 task. The list is copied here, so listeners added to or removed from
     * the caller's list afterwards do not change who is notified.
     */
    public BackgroundTask(List listeners, int argument, Throwable th) {
        this.what = 1;
        Preconditions.checkNotNull(listeners, "initCallbacks cannot be null");
        this.target = new ArrayList(listeners);
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        e0_2 signal;
        switch (what) {
            case 0:
                ((Holder) target).handleCode(argument);
                return;
            case 1:
                ArrayList listeners = (ArrayList) target;
                int size = listeners.size();
                int index = 0;
                // An argument of 1 calls onHide on each listener in list order; every other value,
                // including 0, calls onShow.
                switch (argument) {
                    case 1:
                        while (index < size) {
                            ((Listener) listeners.get(index)).onHide();
                            index++;
                        }
                        return;
                    default:
                        while (index < size) {
                            ((Listener) listeners.get(index)).onShow();
                            index++;
                        }
                        return;
                }
            case 2:
                SearchBar searchBar = (SearchBar) target;
                searchBar.y.play(searchBar.z.get(argument), 1.0f, 1.0f, 1, 0, 1.0f);
                return;
            default:
                p1_2 signalCollector = (p1_2) target;
                // The argument counts the attempts already made, and the wait before an attempt is
                // argument seconds. Starting from 0, the attempts with arguments 0 to 4 wait 0, 1,
                // 2, 3 and 4 s, 10 s in all, before the argument < 4 test stops the chain.
                int nextAttempt = argument + 1;
                if (argument > 0) {
                    try {
                        Thread.sleep(argument * 1000);
                    } catch (InterruptedException unused) {
                    }
                }
                try {
                    // Any exception while reading package info or building the client leaves
                    // signal null, which the retry test treats as a failed attempt.
                    PackageInfo packageInfo = signalCollector.a.getPackageManager().getPackageInfo(signalCollector.a.getPackageName(), 0);
                    Context context = signalCollector.a;
                    SignalClient signalClient = new SignalClient(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
                    e0_2 polled = null;
                    try {
                        // Waits at most 5000 ms. A null result selects
                        // SignalClient.fallbackSignal() instead.
                        polled = signalClient.results.poll(5000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException unused) {
                    }
                    signal = polled == null ? SignalClient.fallbackSignal() : polled;
                } catch (Throwable unused) {
                    signal = null;
                }
                // The outcome is stored on the collector before the retry decision, even when it
                // is null.
                signalCollector.j = signal;
                // Retries with a growing delay while no usable signal was collected.
                if (argument < 4 && (signal == null || !signal.U() || signal.e0().equals("0000000000000000000000000000000000000000000000000000000000000000") || !signal.V() || !signal.d0().o() || signal.d0().m() == -2)) {
                    // A retry is only submitted while the collector's n is set. It is queued as a
                    // new task with what 3, so it lands in this default branch again with the
                    // incremented argument.
                    if (signalCollector.n) {
                        Future retry = signalCollector.b.submit(new BackgroundTask(signalCollector, nextAttempt, 3));
                        if (nextAttempt == 0) {
                            signalCollector.k = retry;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
