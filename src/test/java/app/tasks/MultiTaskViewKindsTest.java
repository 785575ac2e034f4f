/*
 * Tests of MultiTask's kinds that act on views, widgets and animators, kinds 9, 11 to 19 and 21 to
 * 26, on Robolectric's main looper, with time moved on by idle() in 10 ms steps. Most tests go
 * through run(), which builds and runs one task; the scroll test keeps one task and runs it frame
 * after frame itself. The static got list records callbacks in the order they come and is cleared
 * by the tests that read it. The animation tests pause the Choreographer, so frames come only as
 * idle() moves the clock.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.*;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.*;
import androidx.leanback.widget.*;
import androidx.leanback.widget.picker.DatePicker;
import androidx.recyclerview.widget.*;

import app.menu.*;
import app.menu.builder.MenuBuilder;
import app.picker.PickerColumn;
import app.recycler.*;
import app.scroll.*;
import app.search.SearchBarWrapper;
import app.widget.StateImageView;

import com.bumptech.glide.h_2;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskViewKindsTest {
    /**
     * Static so that MenuActivity, which Robolectric builds, can reach it; being shared across
     * tests, the tests that read it clear it first.
     */
    private static final List<Object> got = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scrollKindScrollsEachFrameThenStops() {
        FakeList list = new FakeList(context);
        EdgeEffectScroller scroller = new EdgeEffectScroller(list);
        ScrollState state = scroller.state;
        // A 16 ms ramp and a speed of 10 px per ms keep the worked frame numbers small.
        state.rampUp = 16;
        state.scale = 10;
        // All three flags set, so the first run is the start of a scroll.
        scroller.running = scroller.pendingStart = scroller.pendingCancel = true;
        MultiTask task = new MultiTask(scroller, 9);
        task.run();
        assertEquals(SystemClock.uptimeMillis(), state.lastTime);
        // The first run only records the time and posts the task for the next frame; the 60 below
        // comes wholly from the second run.
        assertSame(task, list.posted);
        idle(8); // i = 0.25: 8 ms × 0.75 × 10
        task.run();
        assertEquals(60, list.scrolled);
        // Starting the finish phase now makes the next runs follow the finish curve of
        // interpolate.
        state.finishTime = SystemClock.uptimeMillis();
        idle(250); // i = 0.75: 250 ms × 0.75 × 10
        task.run();
        assertEquals(60 + 1875, list.scrolled);
        // One ACTION_CANCEL has reached the view over all the runs so far, as FakeList counts.
        assertEquals(1, list.cancels);
        idle(251);
        // 250 + 251 = 501 ms is past the 500 ms finish phase, so interpolate gives 1 and the run
        // stops the scroller.
        task.run();
        assertFalse(scroller.running);
        scroller.running = true;
        state.finishTime = -1;
        state.scale = -10; // the list only scrolls down
        // With scale −10, canScroll asks canScrollList(−1), which FakeList refuses, so the run
        // stops the scroller at once.
        task.run();
        assertFalse(scroller.running);
    }

    @Test
    public void fragmentKindsEndTransitionDismissAndRunPending() {
        got.clear();
        FrameLayout parent = new FrameLayout(context);
        View child = new View(context);
        parent.addView(child);
        parent.startViewTransition(child);
        // The child is removed while a view transition is open on it, the transition kind 11 is
        // expected to end.
        parent.removeView(child);
        e_2 entry = new e_2();
        entry.b = parent;
        entry.c = child;
        // Fields b, c and d of e_2 are set to the parent, the child and the effect kind 11 is
        // expected to mark complete.
        entry.d = new e_2.Effect();
        run(entry, 11);
        assertNull(child.getParent());
        assertTrue(entry.d.complete);
        m_2 dialog = new m_2();
        dialog.k0 = new Dialog(context);
        dialog.c0 = got::add;
        // Kind 12 is expected to hand the dialog k0 to the listener c0.
        run(dialog, 12);
        O_2 manager = new O_2();
        manager.pending.add(() -> got.add("action"));
        run(manager, 13);
        // The dialog must come before the manager's pending action, matching the order of the
        // runs.
        assertEquals(List.of(dialog.k0, "action"), got);
    }

    @Test
    public void searchKindsRefreshFocusAndReachBar() {
        p_2 p = new p_2();
        run(p, 14);
        // Kind 14 runs p exactly once.
        assertEquals(1, p.runs);
        F_2 focus = new F_2();
        focus.a = new SearchBar(context);
        run(focus, 15);
        assertTrue(focus.a.o);
        // Kind 15 is expected to set the bar's o flag and give focus to its g view.
        assertTrue(focus.a.g.isFocused());
        SearchEditText text = new SearchEditText();
        text.m = new SearchBarWrapper(focus.a);
        // Kind 16 reaches the bar through the wrapper; the run only has to finish without
        // throwing.
        run(text, 16);
    }

    @Test
    public void datePickerColumnsFollowMinAndMaxDates() {
        DatePicker picker = new DatePicker();
        picker.y = 1;
        picker.A = 2;
        for (int n = 0; n < 3; n++) {
            picker.h.add(new PickerColumn());
            picker.g.add(new VerticalGridView());
        }
        picker.D = new GregorianCalendar(2020, 2, 10);
        picker.E = new GregorianCalendar(2025, 5, 20);
        // Calendar months count from 0, so D is 10 March 2020, E is 20 June 2025 and F is 15 March
        // 2020.
        picker.F = new GregorianCalendar(2020, 2, 15);
        run(picker, 17);
        // In the min date's year and month, they start at its own.
        assertColumn(picker, 2, 2020, 2025, 0);
        // F is not in E's year, so the month column runs up to 11, December.
        assertColumn(picker, 1, 2, 11, 0);
        // March has 31 days; the selected position 5 is day 15 less the first day 10.
        assertColumn(picker, 0, 10, 31, 5);
        // In the max date's, they end at its own; the day keeps 15 but a() reselects it.
        picker.F = new GregorianCalendar(2025, 5, 15);
        run(picker, 17);
        // The year column selects 5, that is 2025 − 2020.
        assertColumn(picker, 2, 2020, 2025, 5);
        assertColumn(picker, 1, 0, 5, 5);
        // Days now run from 1 to E's 20, and day 15 sits at position 15 − 1 = 14.
        assertColumn(picker, 0, 1, 20, 14);
    }

    private static void assertColumn(DatePicker picker, int i, int min, int max, int selected) {
        PickerColumn column = picker.h.get(i);
        assertEquals(min, column.min);
        assertEquals(max, column.max);
        assertEquals(selected, picker.g.get(i).selectedPosition);
    }

    @Test
    public void requestManagerJoinsItsLifecycle() {
        h_2 manager = new h_2();
        manager.h = new h_2.Lifecycle();
        // Kind 18 is expected to add the manager to its lifecycle h's listeners.
        run(manager, 18);
        assertEquals(List.of(manager), manager.h.listeners);
    }

    @Test
    public void menuIsRebuiltWithDispatchPausedOrLeftEmptyWhenDeclined() {
        got.clear();
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).create().get();
        // The overrides record when change dispatch is paused and resumed around the rebuild.
        MenuBuilder menu = new MenuBuilder(activity) {
            @Override
            public void stopDispatchingItemsChanged() {
                got.add("stop");
                super.stopDispatchingItemsChanged();
            }

            @Override
            public void startDispatchingItemsChanged() {
                got.add("start");
                super.startDispatchingItemsChanged();
            }
        };
        // A stale item that kind 19 must clear before the menu is built again.
        menu.add("stale");
        MenuHost host = new MenuHost(new MenuCallback(activity), menu);
        run(host, 19);
        // create comes from onCreateOptionsMenu, which Activity's onCreatePanelMenu calls, so the
        // rebuild runs between the pause and the resume.
        assertEquals(List.of("stop", "create", "start"), got);
        assertEquals("item", menu.getItem(0).getTitle());
        activity.create = false;
        run(host, 19);
        // When the activity returns false the menu is left empty, even though onCreateOptionsMenu
        // had added an item.
        assertEquals(0, menu.size());
    }

    public static class MenuActivity extends Activity {
        /**
         * What onCreateOptionsMenu returns; false declines the menu.
         */
        boolean create = true;

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            got.add("create");
            menu.add("item");
            return create;
        }
    }

    @Test
    public void stateKindClearsPendingStateAndRefreshes() {
        StateImageView view = new StateImageView(context);
        StateListDrawable drawable = new StateListDrawable();
        view.setImageDrawable(drawable);
        view.pendingState = new int[] {android.R.attr.state_pressed};
        // The refresh pushes the pressed state into the drawable in place of the view's own.
        view.refreshDrawableState();
        run(view, 21);
        assertNull(view.pendingState);
        // Kind 21 clears pendingState and refreshes, so the drawable takes the view's own state
        // again.
        assertArrayEquals(view.getDrawableState(), drawable.getState());
    }

    @Test
    public void keyboardKindShowsKeyboardOnce() {
        var field = new SearchView.SearchAutoComplete(context);
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        field.k = true;
        run(field, 22);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // k is cleared once the keyboard is shown, so the second run below shows nothing.
        assertFalse(field.k);
        imm.hideSoftInputFromWindow(null, 0);
        run(field, 22);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void toolbarKindShowsOverflowMenu() {
        Toolbar toolbar = new Toolbar(context);
        toolbar.getMenu().add("item");
        run(toolbar, 23);
        // Kind 23 is expected to leave the overflow menu waiting to be shown.
        assertTrue(toolbar.isOverflowMenuShowPending());
    }

    @Test
    public void animatorKindFadesOutFromStatesOneAndTwo() {
        ShadowChoreographer.setPaused(true);
        ItemAnimatorHolder holder = new ItemAnimatorHolder();
        ValueAnimator fade = holder.animator;
        int[] cancels = {0};
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cancels[0]++;
            }
        });
        run(holder, 24);
        // State 0 is none of the fading states, so the run leaves it as it was.
        assertEquals(0, holder.state);
        // Starts the forward fade from 0 to 1 with ValueAnimator's default 300 ms duration.
        fade.start();
        for (int state = 1; state <= 2; state++) {
            idle(100);
            Object from = fade.getAnimatedValue();
            holder.state = state;
            run(holder, 24);
            assertEquals(1, cancels[0]); // state 1 only
            assertEquals(3, holder.state);
            assertEquals(500, fade.getDuration());
            // The fade out starts from the value reached after 100 ms, so there is no jump, and
            // runs for 500 ms.
            assertEquals(from, fade.getAnimatedValue());
        }
        idle(600);
        // 600 ms is longer than the 500 ms fade out, so the value has come down to 0.
        assertEquals(0f, fade.getAnimatedValue());
    }

    @Test
    public void pendingItemAnimationsRunAfterRemovalsWithTheirDelays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View[] views = new View[4];
        for (int n = 0; n < 4; n++) {
            root.addView(views[n] = new View(activity));
        }
        // Paused only after setup, so the activity's own frames are not held back.
        ShadowChoreographer.setPaused(true);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // 300 ms makes the change the longest of the move and change, which sets when the
        // additions start.
        animator.changeDuration = 300;
        ItemHolderInfo removal = new ItemHolderInfo(views[0]);
        animator.pendingRemovals.add(removal);
        views[1].setTranslationY(40);
        animator.pendingMoves.add(new AnimationChange(new ItemHolderInfo(views[1])));
        views[2].setAlpha(0);
        animator.pendingChanges.add(new ChangeInfo(new ItemHolderInfo(views[2])));
        views[3].setAlpha(0);
        // The changed and added views start hidden, so their fade in to 1 can be checked at the
        // end.
        animator.pendingAdditions.add(new ItemHolderInfo(views[3]));
        RecyclerView recycler = new RecyclerView();
        recycler.P = animator;
        recycler.p0 = true;
        // Kind 25 is expected to clear p0 and move every pending list of P into its running
        // animations.
        run(recycler, 25);
        assertFalse(recycler.p0);
        assertTrue(animator.pendingRemovals.isEmpty() && animator.pendingAdditions.isEmpty() && animator.pendingMoves.isEmpty() && animator.pendingChanges.isEmpty());
        // Removals start at once and stay listed until AnimatorListener drops them when their fade
        // ends.
        assertEquals(List.of(removal), animator.runningRemovals);
        assertEquals(40f, views[1].getTranslationY(), 0f); // moves wait for the removals
        idle(400); // additions wait for the removals (120) and the longer change (300)
        // By 400 ms the 120 ms removal fade has ended and the move and change starters have run,
        // emptying those running lists.
        assertTrue(animator.runningRemovals.isEmpty() && animator.runningMoves.isEmpty() && animator.runningChanges.isEmpty());
        // AnimatorListener has put the faded-out view back to full alpha.
        assertEquals(1f, views[0].getAlpha(), 0f);
        // Additions start at 120 + 300 = 420 ms, between 400 and 430, so their group is still
        // listed.
        assertEquals(1, animator.runningAdditions.size());
        idle(30);
        assertTrue(animator.runningAdditions.isEmpty());
        idle(400);
        assertEquals(0f, views[1].getTranslationY(), 0f);
        // By 400 + 30 + 400 = 830 ms every animation has ended: the moved view is back at 0 and
        // both faded views are at full alpha.
        assertEquals(1f, views[2].getAlpha() * views[3].getAlpha(), 0f);
    }

    @Test
    public void defaultKindRequestsLayout() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager();
        manager.view = new View(context);
        assertFalse(manager.view.isLayoutRequested());
        // Kind 26, the default case here, requests layout on the manager's view.
        run(manager, 26);
        assertTrue(manager.view.isLayoutRequested());
    }

    private static void run(Object target, int kind) {
        new MultiTask(target, kind).run();
    }

    /** Lets ms pass in 10 ms steps, so that animation frames keep coming. */
    private static void idle(long ms) {
        // The last step takes what is left, so idle(25) goes 10, 10, 5.
        for (; ms > 0; ms -= 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms)));
        }
    }

    /**
     * Sums the scroll, can scroll only down, counts cancel events and keeps the posted frame
     * rather than scheduling it, so the test drives each frame itself.
     */
    static class FakeList extends ListView {
        int scrolled;
        int cancels;
        Runnable posted;

        FakeList(Context context) {
            super(context);
        }

        @Override
        public void scrollListBy(int y) {
            scrolled += y;
        }

        @Override
        public boolean canScrollList(int direction) {
            return direction > 0;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            cancels += event.getAction() == MotionEvent.ACTION_CANCEL ? 1 : 0;
            return true;
        }

        @Override
        public void postOnAnimation(Runnable action) {
            posted = action;
        }
    }
}
