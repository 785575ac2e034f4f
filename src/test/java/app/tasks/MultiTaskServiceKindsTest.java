/*
 * Tests of MultiTask's kinds that act on services, stored values and callbacks: each test builds a
 * plain holder, runs one task of a kind on it and checks the holder's state or what reached the
 * got list. Kind 1 on a ServiceHolder is taken as kind 5 and leaves the client connected, while
 * the same value passed as Object disconnects it. Kind 20 runs on its own thread, drops entries
 * whose keys come off the cleaner's queue, and is expected to end when interrupted.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.AdError;
import app.ads.AdLoadHolder;
import app.ads.ReferenceCleaner;
import app.appset.AppSetIdClient;
import app.future.ResultFuture;
import app.refs.ReferenceKey;
import app.result.ResultCode;
import app.service.ServiceHolder;
import app.warm.Warmer;

import com.google.android.gms.common.api.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.galvemex.mainApp.ConsentHandler;
import tv.galvemex.mainApp.ConsentHolder;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskServiceKindsTest {
    /**
     * Collects what callbacks receive; JUnit makes a new instance for each test, so each test
     * starts with an empty list.
     */
    private final List<Object> got = new ArrayList<>();

    @Test
    public void holderKindsRefreshDisconnectAndRead() {
        Holder holder = new Holder(new e_2());
        // Kind 0 refreshes the holder, which connects a client that isn't connected.
        new MultiTask(holder, 0).run();
        assertTrue(holder.client.isConnected());
        ServiceHolder serviceHolder = new ServiceHolder(holder);
        MultiTask read = new MultiTask(serviceHolder, 1);
        // The ServiceHolder constructor maps kind 1 to kind 5, which only reads and keeps the
        // client connected.
        assertEquals(5, read.kind);
        read.run();
        assertTrue(holder.client.isConnected());
        // Cast to Object, the general constructor keeps kind 1, which disconnects the client.
        new MultiTask((Object) serviceHolder, 1).run();
        assertFalse(holder.client.isConnected());
    }

    @Test
    public void signInGetsCode4() {
        // The sign-in callback is expected to get a ResultCode of 4.
        new MultiTask(new SignInRequest(code -> got.add(code.code)), 2).run();
        assertEquals(List.of(4), got);
    }

    @Test(expected = NullPointerException.class)
    public void kind3Throws() {
        // A TaskSource and TaskTarget pair makes kind 3, which is expected to throw
        // NullPointerException when run.
        new MultiTask(new TaskSource(), new TaskTarget()).run();
    }

    @Test
    public void warmsOnce() {
        MultiTask task = new MultiTask(new Warmer(() -> got.add("warm")), 4);
        task.run();
        // The second run does nothing, since Warmer runs its preparation only on the first call.
        task.run();
        assertEquals(List.of("warm"), got);
    }

    @Test
    public void appSetIdClearedOnlyAfter390Days() {
        // 390 days in ms: 390 × 86,400,000 = 33,696,000,000; the L suffix keeps the product a long
        // so it doesn't overflow int.
        long edge = System.currentTimeMillis() - 390 * 86_400_000L;
        // A time a second inside the limit keeps both keys, no time at all leaves the one ID key
        // there, and a second past the limit clears both.
        assertEquals(2, keysLeft(edge + 1000));
        assertEquals(1, keysLeft(null));
        assertEquals(0, keysLeft(edge - 1000));
    }

    /** Runs kind 6 on an app set ID with the given last-used time; returns the keys left. */
    private int keysLeft(Long lastUsed) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = AppSetIdClient.getPrefs(context);
        // clear() first, so each call counts only the keys it wrote itself.
        SharedPreferences.Editor editor = prefs.edit().clear().putString("app_set_id", "id");
        if (lastUsed != null) {
            editor.putLong("app_set_id_last_used_time", lastUsed);
        }
        editor.commit();
        new MultiTask(new AppSetIdClient(context), 6).run();
        return prefs.getAll().size();
    }

    @Test
    public void adTimeoutReachesCallbackOnce() {
        MultiTask task = new MultiTask(new AdLoadHolder(got::add), 7);
        // The second run finds the callback already taken from the holder, so only one error is
        // delivered.
        task.run();
        task.run();
        assertEquals(1, got.size());
        AdError error = (AdError) got.get(0);
        assertEquals(4, error.code);
        assertEquals("Web view timed out.", error.message);
    }

    @Test
    public void consentAnswerReachesListener() {
        new MultiTask(new ConsentHolder(new ConsentHandler(true, got::add)), 8).run();
        assertEquals(List.of(true), got);
    }

    @Test
    public void futureFailsWithTimeout() throws Exception {
        ResultFuture<Object> future = new ResultFuture<>();
        // Kind 10 fails the future with a TimeoutException, which get() wraps in an
        // ExecutionException.
        new MultiTask(future, 10).run();
        try {
            future.get();
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof TimeoutException);
        }
    }

    @Test
    public void cleanerDropsQueuedKeys() throws Exception {
        ReferenceCleaner cleaner = new ReferenceCleaner();
        // Registered with the cleaner's queue, so once enqueued the task can find the entry by its
        // key k.
        ReferenceKey key = new ReferenceKey(new Object(), "k", cleaner.queue);
        cleaner.entries.put("k", key);
        Thread thread = new Thread(new MultiTask(cleaner, 20));
        // A daemon thread can't keep the JVM alive if the task is still blocked on the queue when
        // the test ends.
        thread.setDaemon(true);
        thread.start();
        // enqueue() puts the key on the queue at once, without waiting for the referent to be
        // collected.
        key.enqueue();
        // Polls for up to 100 × 10 ms, one second, until the task has dropped the entry.
        for (int i = 0; i < 100 && !cleaner.entries.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(cleaner.entries.isEmpty());
        // The interrupt is expected to end the task's loop within the one-second join.
        thread.interrupt();
        thread.join(1000);
        assertFalse(thread.isAlive());
    }
}
