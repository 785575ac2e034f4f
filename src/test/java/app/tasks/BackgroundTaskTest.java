/* Tests of BackgroundTask's four kinds. */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.leanback.widget.SearchBar;

import app.listener.Listener;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.internal.pal.p1_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool.Playback;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Records the tasks submitted to it without running them. */
    static class Recorder extends AbstractExecutorService {
        /**
         * Filled by newTaskFor, which AbstractExecutorService's submit calls before execute; since
         * execute does nothing, a test can see what was submitted without any of it running.
         */
        final List<Runnable> tasks = new ArrayList<>();

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable r, T v) {
            tasks.add(r);
            return super.newTaskFor(r, v);
        }

        public void execute(Runnable r) {}
        public void shutdown() {}
        public List<Runnable> shutdownNow() { return tasks; }
        public boolean isShutdown() { return false; }
        public boolean isTerminated() { return false; }
        public boolean awaitTermination(long t, TimeUnit u) { return false; }
    }

    /**
     * Builds a collector with the context as a, a fresh Recorder as b and the retry flag as n; the
     * kind 3 tests read these back after the run.
     */
    private p1_2 collector(Context context, boolean retry) {
        p1_2 c = new p1_2();
        c.a = context;
        c.b = new Recorder();
        c.n = retry;
        return c;
    }

    @Test
    public void kind0HandsTheCodeToTheHolder() {
        Holder holder = new Holder(new e_2());
        // Kind 0 takes the target as a Holder and the int as the code handed to handleCode.
        new BackgroundTask(holder, 7, 0).run();
        assertEquals(7, holder.code);
    }

    @Test
    public void kind1TellsACopyOfTheListeners() {
        StringBuilder log = new StringBuilder();
        List<Listener> list = new ArrayList<>();
        list.add(new Listener() {
            public void onShow() { log.append("show "); }
            public void onHide() { log.append("hide "); }
        });
        BackgroundTask hide = new BackgroundTask(list, 1, null);
        BackgroundTask show = new BackgroundTask(list, 0, null);
        // Both tasks were built before the list was cleared and still tell the listener, so each
        // keeps its own copy; argument 1 gives hide and 0 gives show.
        list.clear();
        hide.run();
        show.run();
        assertEquals("hide show ", log.toString());
        try {
            // A null list fails at construction, before any run, with this exact message.
            new BackgroundTask(null, 0, null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("initCallbacks cannot be null", e.getMessage());
        }
    }

    @Test
    public void kind2PlaysTheSoundAtTheIndex() {
        SearchBar bar = new SearchBar(app);
        int id = bar.y.load("/beep.ogg", 1);
        // Index 3 maps to the loaded sound id in bar.z; kind 2 is expected to play it at volume 1
        // on both sides, priority 1, no loop and rate 1.
        bar.z.put(3, id);
        new BackgroundTask(bar, 3, 2).run();
        assertEquals(List.of(new Playback(id, 1f, 1f, 1, 0, 1f)),
                shadowOf(bar.y).getPathPlaybacks("/beep.ogg"));
    }

    @Test
    public void kind3StoresTheAppSignalAndStops() {
        p1_2 c = collector(app, true);
        new BackgroundTask(c, 0, 3).run();
        // SHA-256 of "tv.galvemex.exoplayer1": the package name and version code 1.
        assertEquals("604f70af67d98b015a88a8c90923053d1850656245a4c532462cde5de18d7470", c.j.e0());
        // An empty Recorder means no retry was submitted once a usable signal was stored.
        assertTrue(((Recorder) c.b).tasks.isEmpty());
    }

    @Test
    public void kind3RetriesAnUnusableSignalOnlyWhileNIsSet() {
        // A package name the system doesn't know is what these runs use to get an unusable signal.
        Context unknown = new ContextWrapper(app) {
            @Override
            public String getPackageName() { return "missing"; }
        };
        p1_2 off = collector(unknown, false);
        new BackgroundTask(off, 0, 3).run();
        // With n false the unusable signal is not retried: nothing is submitted.
        assertTrue(((Recorder) off.b).tasks.isEmpty());
        p1_2 on = collector(unknown, true);
        new BackgroundTask(on, 0, 3).run();
        // With n true exactly one follow-up task is submitted, built as kind 3 on the same
        // collector with argument 1.
        BackgroundTask next = (BackgroundTask) ((Recorder) on.b).tasks.get(0);
        assertSame(on, next.target);
        assertEquals(1, next.argument);
        assertEquals(3, next.what);
    }
}
