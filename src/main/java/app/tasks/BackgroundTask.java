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
 * One Runnable whose action is chosen by what. argument carries the branch's number: a status
 * code, a listener event, a sound index or a retry attempt.
 */
public final class BackgroundTask implements Runnable {
    public final int argument;
    public final Object target;
    public final int what;

    public BackgroundTask(Object obj, int i, int i2) {
        this.what = i2;
        this.target = obj;
        this.argument = i;
    }

    /**
     * The list is copied, so changes to the caller's list after construction do not affect which
     * listeners are notified.
     */
    public BackgroundTask(List list, int i, Throwable th) {
        this.what = 1;
        Preconditions.checkNotNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.argument = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        e0_2 signal;
        int i = this.what;
        int i2 = this.argument;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((Holder) obj).handleCode(i2);
                return;
            case 1:
                ArrayList arrayList = (ArrayList) obj;
                int size = arrayList.size();
                int i6 = 0;
                // An argument of 1 calls onHide on every listener, and any other value calls
                // onShow.
                switch (i2) {
                    case 1:
                        while (i6 < size) {
                            ((Listener) arrayList.get(i6)).onHide();
                            i6++;
                        }
                        return;
                    default:
                        while (i6 < size) {
                            ((Listener) arrayList.get(i6)).onShow();
                            i6++;
                        }
                        return;
                }
            case 2:
                SearchBar searchBar = (SearchBar) obj;
                searchBar.y.play(searchBar.z.get(i2), 1.0f, 1.0f, 1, 0, 1.0f);
                return;
            default:
                p1_2 signalCollector = (p1_2) obj;
                // argument is the attempt number. Attempt n first sleeps n seconds, giving 0, 1,
                // 2, 3 and 4 s. An interrupted sleep simply goes on to the attempt.
                int i7 = i2 + 1;
                if (i2 > 0) {
                    try {
                        Thread.sleep(i2 * 1000);
                    } catch (InterruptedException unused) {
                    }
                }
                try {
                    PackageInfo packageInfo = signalCollector.a.getPackageManager().getPackageInfo(signalCollector.a.getPackageName(), 0);
                    Context context = signalCollector.a;
                    SignalClient signalClient = new SignalClient(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
                    e0_2 polled = null;
                    try {
                        // Waits at most 5 s for a result. If nothing arrives, the fallback signal
                        // is used.
                        polled = signalClient.results.poll(5000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException unused) {
                    }
                    signal = polled == null ? SignalClient.fallbackSignal() : polled;
                } catch (Throwable unused2) {
                    // Any failure while building the client leaves the signal null. The null is
                    // still stored and counts as unusable below.
                    signal = null;
                }
                ((p1_2) obj).j = signal;
                // Retries with a growing delay while no usable signal was collected.
                if (i2 < 4 && (signal == null || !signal.U() || signal.e0().equals("0000000000000000000000000000000000000000000000000000000000000000") || !signal.V() || !signal.d0().o() || signal.d0().m() == -2)) {
                    p1_2 signalCollector2 = (p1_2) obj;
                    // A retry is submitted to executor b only while n is set.
                    if (signalCollector2.n) {
                        Future submit = signalCollector2.b.submit(new BackgroundTask(signalCollector2, i7, 3));
                        if (i7 == 0) {
                            signalCollector2.k = submit;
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
