package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.O_2;
import androidx.fragment.app.e_2;
import androidx.fragment.app.m_2;
import androidx.leanback.widget.F_2;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.p_2;
import androidx.leanback.widget.picker.DatePicker;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.menu.MenuCallback;
import app.menu.MenuHost;
import app.menu.builder.MenuBuilder;
import app.picker.PickerColumn;
import app.recycler.AnimationChange;
import app.recycler.ChangeInfo;
import app.recycler.DefaultItemAnimator;
import app.recycler.ItemAnimatorHolder;
import app.recycler.ItemHolderInfo;
import app.scroll.EdgeEffectScroller;
import app.scroll.ScrollState;
import app.search.SearchBarWrapper;
import app.widget.StateImageView;

import com.bumptech.glide.h_2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskViewKindsTest {
    private static final List<Object> got = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scrollKindScrollsEachFrameThenStops() {
        FakeList list = new FakeList(context);
        EdgeEffectScroller scroller = new EdgeEffectScroller(list);
        ScrollState state = scroller.state;
        state.rampUp = 16;
        state.scale = 10;
        scroller.running = scroller.pendingStart = scroller.pendingCancel = true;
        MultiTask task = new MultiTask(scroller, 9);
        task.run();
        assertEquals(SystemClock.uptimeMillis(), state.lastTime);
        assertEquals(1, list.cancels);
        assertSame(task, list.posted);
        idle(8); // i = 0.25: 8 ms × 0.75 × 10
        task.run();
        assertEquals(60, list.scrolled);
        state.finishTime = SystemClock.uptimeMillis();
        idle(250); // i = 0.75 halfway through the finish: 250 ms × 0.75 × 10
        task.run();
        assertEquals(60 + 1875, list.scrolled);
        assertEquals(1, list.cancels);
        idle(251);
        list.posted = null;
        task.run();
        assertFalse(scroller.running);
        assertNull(list.posted);
        scroller.running = true;
        state.finishTime = -1;
        state.scale = -10; // the list only scrolls down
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
        parent.removeView(child);
        e_2 entry = new e_2();
        entry.b = parent;
        entry.c = child;
        entry.d = new e_2.Effect();
        new MultiTask(entry, 11).run();
        assertNull(child.getParent());
        assertTrue(entry.d.complete);
        m_2 dialogFragment = new m_2();
        dialogFragment.k0 = new Dialog(context);
        dialogFragment.c0 = got::add;
        new MultiTask(dialogFragment, 12).run();
        O_2 manager = new O_2();
        manager.pending.add(() -> got.add("action"));
        new MultiTask(manager, 13).run();
        assertEquals(List.of(dialogFragment.k0, "action"), got);
    }

    @Test
    public void searchKindsRefreshFocusAndReachBar() {
        p_2 widget = new p_2();
        new MultiTask(widget, 14).run();
        assertEquals(1, widget.runs);
        F_2 focus = new F_2();
        focus.a = new SearchBar(context);
        new MultiTask(focus, 15).run();
        assertTrue(focus.a.o);
        assertTrue(focus.a.g.isFocused());
        SearchEditText text = new SearchEditText();
        text.m = new SearchBarWrapper(focus.a);
        new MultiTask(text, 16).run();
    }

    @Test
    public void datePickerColumnsFollowMinAndMaxDates() {
        DatePicker picker = new DatePicker();
        picker.z = 0;
        picker.y = 1;
        picker.A = 2;
        for (int n = 0; n < 3; n++) {
            picker.h.add(new PickerColumn());
            picker.g.add(new VerticalGridView());
        }
        picker.D = new GregorianCalendar(2020, 2, 10);
        picker.E = new GregorianCalendar(2025, 5, 20);
        picker.F = new GregorianCalendar(2020, 2, 15);
        new MultiTask(picker, 17).run();
        // At the min date's year and month, day and month start at the min date's.
        assertColumn(picker, 2, 2020, 2025, 0);
        assertColumn(picker, 1, 2, 11, 0);
        assertColumn(picker, 0, 10, 31, 5);
        // At the max date's year and month, they end at the max date's; the day keeps 15, but
        // its new min is set again through a(), which reselects it.
        picker.F = new GregorianCalendar(2025, 5, 15);
        new MultiTask(picker, 17).run();
        assertColumn(picker, 2, 2020, 2025, 5);
        assertColumn(picker, 1, 0, 5, 5);
        assertColumn(picker, 0, 1, 20, 14);
    }

    private static void assertColumn(DatePicker picker, int i, int min, int max, int selected) {
        PickerColumn column = (PickerColumn) picker.h.get(i);
        assertEquals(min, column.min);
        assertEquals(max, column.max);
        assertEquals(selected, ((VerticalGridView) picker.g.get(i)).selectedPosition);
    }

    @Test
    public void requestManagerJoinsItsLifecycle() {
        h_2 manager = new h_2();
        manager.h = new h_2.Lifecycle();
        new MultiTask(manager, 18).run();
        assertEquals(List.of(manager), manager.h.listeners);
    }

    @Test
    public void menuIsRebuiltWithDispatchPausedOrLeftEmptyWhenDeclined() {
        got.clear();
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).create().get();
        LoggingMenu menu = new LoggingMenu(activity);
        menu.add("stale");
        MenuHost host = new MenuHost(new MenuCallback(activity), menu);
        new MultiTask(host, 19).run();
        assertEquals(List.of("stop", "create", "start"), got);
        assertEquals(1, menu.size());
        assertEquals("item", menu.getItem(0).getTitle());
        activity.create = false;
        new MultiTask(host, 19).run();
        assertEquals(0, menu.size());
    }

    public static class MenuActivity extends Activity {
        boolean create = true;

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            got.add("create");
            menu.add("item");
            return create;
        }
    }

    static class LoggingMenu extends MenuBuilder {
        LoggingMenu(Context context) {
            super(context);
        }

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
    }

    @Test
    public void stateKindClearsPendingStateAndRefreshes() {
        StateImageView view = new StateImageView(context);
        StateListDrawable drawable = new StateListDrawable();
        view.setImageDrawable(drawable);
        view.pendingState = new int[] {android.R.attr.state_pressed};
        view.refreshDrawableState();
        assertArrayEquals(view.pendingState, drawable.getState());
        new MultiTask(view, 21).run();
        assertNull(view.pendingState);
        assertArrayEquals(view.getDrawableState(), drawable.getState());
    }

    @Test
    public void keyboardKindShowsKeyboardOnce() {
        SearchView$SearchAutoComplete field = new SearchView$SearchAutoComplete(context);
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        field.k = true;
        new MultiTask(field, 22).run();
        assertTrue(shadowOf(imm).isSoftInputVisible());
        assertFalse(field.k);
        imm.hideSoftInputFromWindow(null, 0);
        new MultiTask(field, 22).run();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void toolbarKindShowsOverflowMenu() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Toolbar toolbar = new Toolbar(activity);
        toolbar.getMenu().add("item");
        activity.setContentView(toolbar);
        idle(0);
        new MultiTask(toolbar, 23).run();
        assertTrue(toolbar.isOverflowMenuShowPending());
    }

    @Test
    public void animatorKindFadesOutFromStatesOneAndTwo() {
        ItemAnimatorHolder holder = new ItemAnimatorHolder();
        ValueAnimator z = holder.z;
        int[] cancels = {0};
        z.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cancels[0]++;
            }
        });
        new MultiTask(holder, 24).run();
        assertFalse(z.isStarted());
        assertEquals(0, holder.A);
        z.start();
        for (int state = 1; state <= 2; state++) {
            idle(100);
            Object from = z.getAnimatedValue();
            holder.A = state;
            new MultiTask(holder, 24).run();
            assertEquals(1, cancels[0]); // state 1 only
            assertEquals(3, holder.A);
            assertEquals(500, z.getDuration());
            assertEquals(from, z.getAnimatedValue());
        }
        idle(500);
        assertEquals(0f, z.getAnimatedValue());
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
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.f = 300;
        ItemHolderInfo removal = new ItemHolderInfo(views[0]);
        animator.h.add(removal);
        views[1].setTranslationY(40);
        animator.j.add(new AnimationChange(new ItemHolderInfo(views[1])));
        views[2].setAlpha(0);
        animator.k.add(new ChangeInfo(new ItemHolderInfo(views[2])));
        views[3].setAlpha(0);
        animator.i.add(new ItemHolderInfo(views[3]));
        RecyclerView recycler = new RecyclerView();
        recycler.P = animator;
        recycler.p0 = true;
        new MultiTask(recycler, 25).run();
        assertFalse(recycler.p0);
        assertTrue(animator.h.isEmpty() && animator.i.isEmpty() && animator.j.isEmpty() && animator.k.isEmpty());
        assertEquals(List.of(removal), animator.q);
        assertEquals(40f, views[1].getTranslationY(), 0f); // moves wait for the removals
        for (int t = 0; t < 45; t++) { idle(10); System.out.println("DBG " + (t*10+10) + " l=" + animator.l.size() + " m=" + animator.m.size() + " n=" + animator.n.size() + " q=" + animator.q.size() + " att=" + views[3].isAttachedToWindow()); }
        idle(410); // additions wait for the removals (120) and the longer change (300)
        assertTrue(animator.q.isEmpty());
        assertEquals(1f, views[0].getAlpha(), 0f);
        assertTrue(animator.m.isEmpty() && animator.n.isEmpty());
        assertEquals(0f, views[1].getTranslationY(), 0f);
        assertEquals(1f, views[2].getAlpha(), 0f);
        assertEquals(1, animator.l.size());
        idle(20);
        assertTrue(animator.l.isEmpty());
        idle(200);
        assertEquals(1f, views[3].getAlpha(), 0f);
    }

    @Test
    public void defaultKindRequestsLayout() {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager();
        manager.view = new View(context);
        manager.view.layout(0, 0, 1, 1);
        assertFalse(manager.view.isLayoutRequested());
        new MultiTask(manager, 26).run();
        assertTrue(manager.view.isLayoutRequested());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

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
