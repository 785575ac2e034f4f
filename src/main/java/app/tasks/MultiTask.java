/*
 * Runs one of many unrelated deferred actions chosen by kind, reading target as the one type that
 * branch expects. Most branches make a single call or a small state change: refreshing,
 * disconnecting a client, reporting results, expiring a stored app set ID, or failing an ad load
 * on timeout. A few do more. One drives an auto-scroll that reposts itself every animation frame.
 * One recomputes date picker column bounds, one rebuilds a panel menu, and one drains a reference
 * queue until interrupted. Another starts a RecyclerView's pending item animations in timed
 * stages.
 */
package app.tasks;

import app.ads.AdError;
import app.ads.AdLoadCallback;
import app.ads.AdLoadHolder;
import app.ads.ReferenceCleaner;
import app.appset.AppSetIdClient;
import app.future.ResultFuture;
import app.menu.MenuCallback;
import app.menu.MenuHost;
import app.menu.builder.MenuBuilder;
import app.picker.PickerColumn;
import app.recycler.AnimationChange;
import app.recycler.AnimationStarter;
import app.recycler.AnimatorListener;
import app.recycler.ChangeInfo;
import app.recycler.DefaultItemAnimator;
import app.recycler.ItemAnimator;
import app.recycler.ItemAnimatorHolder;
import app.recycler.ItemHolderInfo;
import app.refs.ReferenceKey;
import app.result.ResultCode;
import app.scroll.EdgeEffectScroller;
import app.scroll.ScrollState;
import app.search.SearchBarWrapper;
import app.service.ServiceHolder;
import app.warm.Warmer;
import app.widget.StateImageView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.O_2;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.SearchEditText;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.picker.DatePicker;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;

import tv.galvemex.mainApp.ConsentHandler;
import tv.galvemex.mainApp.ConsentHolder;

/**
 * Kind and target are fixed at construction, so one instance can be posted again and again with
 * the same behaviour, which the auto-scroll branch relies on when it reposts this.
 */
public final class MultiTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The caller must pair kind with a target of the type that kind's branch casts to; nothing
     * checks this until run executes.
     */
    public MultiTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public MultiTask(TaskSource source, TaskTarget target) {
        this.kind = 3;
        this.target = target;
    }

    /**
     * Always uses kind 5, whatever kind is passed.
     */
    public MultiTask(ServiceHolder serviceHolder, int kind) {
        this.kind = 5;
        this.target = serviceHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Holder) target).refresh();
                return;
            case 1:
                // Disconnects the holder's client with a reason that names the client's runtime
                // class followed by " disconnecting because it was signed out."
                Holder holder = ((ServiceHolder) target).holder;
                com.google.android.gms.common.api.e_2 apiClient = holder.client;
                apiClient.disconnect(apiClient.getClass().getName() + " disconnecting because it was signed out.");
                return;
            // Reports result code 4 to the sign-in request's callback.
            case 2:
                ((SignInRequest) target).callback.onResult(new ResultCode(4));
                return;
            case 3:
                throw null;
            case 4:
                ((Warmer) target).warm();
                return;
            case 5:
                Object heldObject = ((ServiceHolder) target).holder;
                return;
            case 6:
                // Clears the app set ID once it has gone unused for 390 days.
                AppSetIdClient appSetIdClient = (AppSetIdClient) target;
                Context context = appSetIdClient.context;
                long lastUsedTime = AppSetIdClient.getPrefs(context).getLong("app_set_id_last_used_time", -1L);
                // 33696000000 ms is 390 × 86,400,000 ms. A stored -1 means no last-used time
                // exists, so expiry stays -1 and nothing is cleared.
                long expiry = lastUsedTime != -1 ? lastUsedTime + 33696000000L : -1L;
                // The comparison is strict, so at the exact expiry millisecond the ID is still
                // kept.
                if (expiry != -1 && System.currentTimeMillis() > expiry) {
                    // The ID and its timestamp are removed separately. The second removal is
                    // tried even when the first commit fails, and each failure is logged on its own.
                    if (!AppSetIdClient.getPrefs(context).edit().remove("app_set_id").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID generated for App " + context.getPackageName());
                    }
                    // The timestamp is removed through the preferences named app_set_id_storage,
                    // opened directly here, rather than through getPrefs.
                    if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID last used time for App " + context.getPackageName());
                        return;
                    }
                    return;
                }
                return;
            case 7:
                AdError adError = new AdError(4, "Web view timed out.");
                AdLoadHolder adLoadHolder = (AdLoadHolder) target;
                // The callback is cleared as it is read. If a load result or an earlier timeout
                // already took it, this gets null and nothing is reported, so the failure reaches
                // the callback at most once through this path.
                AdLoadCallback adLoadCallback = adLoadHolder.ref.getAndSet(null);
                if (adLoadCallback != null) {
                    adLoadCallback.onAdLoadFailed(adError.toAdapterError());
                    return;
                }
                return;
            case 8:
                ConsentHandler.process(((ConsentHolder) target).handler);
                return;
            case 9:
                EdgeEffectScroller edgeEffectScroller = (EdgeEffectScroller) target;
                // Runs one frame of auto-scroll. Clearing running, here or elsewhere, ends the
                // chain at its next frame because nothing reposts.
                if (edgeEffectScroller.running) {
                    ScrollState scrollState = edgeEffectScroller.state;
                    // The first frame after a start resets the timing: startTime and lastTime
                    // become now, finishTime -1 marks no finish requested, and progress is set to
                    // 0.5.
                    if (edgeEffectScroller.pendingStart) {
                        edgeEffectScroller.pendingStart = false;
                        scrollState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.finishTime = -1L;
                        scrollState.lastTime = scrollState.startTime;
                        scrollState.progress = 0.5f;
                    }
                    // Stops once a finish was requested and finishTime plus duration has passed,
                    // or when canScroll reports false. Returning here without reposting ends the
                    // loop.
                    if ((scrollState.finishTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState.finishTime + scrollState.duration) || !edgeEffectScroller.canScroll()) {
                        edgeEffectScroller.running = false;
                        return;
                    }
                    // Sends a single cancel event to the view so an in-progress touch gesture is
                    // abandoned. The event is recycled right after delivery.
                    if (edgeEffectScroller.pendingCancel) {
                        edgeEffectScroller.pendingCancel = false;
                        View view = edgeEffectScroller.view;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // The start block sets lastTime to a non-zero time, so only a state that was
                    // never started reaches this throw.
                    if (scrollState.lastTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long now = AnimationUtils.currentAnimationTimeMillis();
                    float interpolated = scrollState.interpolate(now);
                    long elapsed = now - scrollState.lastTime;
                    scrollState.lastTime = now;
                    // The step is elapsed ms times (4t − 4t²) times scale, where t is the
                    // interpolated value. The factor is 0 at t 0 and 1 and peaks at 1 when t is
                    // 0.5. For example, 16 ms at t 0.25 gives 16 × 0.75 = 12, times scale, cut to
                    // an int.
                    edgeEffectScroller.recycler.scrollListBy((int) (elapsed * ((((-4.0f) * interpolated) * interpolated) + (4.0f * interpolated)) * scrollState.scale));
                    // Schedules this same instance for the next animation frame, which keeps the
                    // loop going.
                    edgeEffectScroller.view.postOnAnimation(this);
                    return;
                }
                return;
            // Completes the future with a fresh TimeoutException.
            case 10:
                ((ResultFuture) target).setException(new TimeoutException());
                return;
            case 11:
                androidx.fragment.app.e_2 transitionEntry = (androidx.fragment.app.e_2) target;
                transitionEntry.b.endViewTransition(transitionEntry.c);
                transitionEntry.d.d();
                return;
            case 12:
                androidx.fragment.app.m_2 dialogFragment = (androidx.fragment.app.m_2) target;
                dialogFragment.c0.onDismiss(dialogFragment.k0);
                return;
            case 13:
                ((O_2) target).x(true);
                return;
            case 14:
                ((androidx.leanback.widget.p_2) target).y0();
                return;
            case 15:
                SearchBar searchBar = ((androidx.leanback.widget.F_2) target).a;
                searchBar.o = true;
                searchBar.g.requestFocus();
                return;
            case 16:
                SearchEditText searchEditText = (SearchEditText) target;
                androidx.leanback.widget.K_2 searchListener = searchEditText.m;
                if (searchListener != null) {
                    ((SearchBarWrapper) searchListener).bar.getClass();
                }
                return;
            case 17:
                // Recomputes each date column's min, max and current value from the calendars,
                // narrowing a column's bounds only while every column visited before it sits at
                // the limit.
                DatePicker datePicker = (DatePicker) target;
                int[] columnIndices = new int[3];
                columnIndices[0] = datePicker.z;
                columnIndices[1] = datePicker.y;
                columnIndices[2] = datePicker.A;
                boolean atMinimum = true;
                boolean atMaximum = true;
                // Columns are visited from the last entry of columnIndices to the first. Each
                // field's bounds therefore depend on the fields visited before it.
                for (int index = columnIndices.length - 1; index >= 0; index--) {
                    // A negative index skips that field entirely, and the skip leaves atMinimum
                    // and atMaximum unchanged.
                    if (columnIndices[index] >= 0) {
                        int field = DatePicker.H[index];
                        ArrayList<PickerColumn> columns = datePicker.h;
                        PickerColumn pickerColumn = columns == null ? null : columns.get(columnIndices[index]);
                        boolean boundsChanged = false;
                        if (atMinimum) {
                            int minimum = datePicker.D.get(field);
                            if (minimum != pickerColumn.min) {
                                pickerColumn.min = minimum;
                                boundsChanged = true;
                            }
                        } else {
                            int actualMinimum = datePicker.F.getActualMinimum(field);
                            if (actualMinimum != pickerColumn.min) {
                                pickerColumn.min = actualMinimum;
                                boundsChanged = true;
                            }
                        }
                        if (atMaximum) {
                            int maximum = datePicker.E.get(field);
                            if (maximum != pickerColumn.max) {
                                pickerColumn.max = maximum;
                                boundsChanged = true;
                            }
                        } else {
                            int actualMaximum = datePicker.F.getActualMaximum(field);
                            if (actualMaximum != pickerColumn.max) {
                                pickerColumn.max = actualMaximum;
                                boundsChanged = true;
                            }
                        }
                        // Once a field's value in F differs from D's (or E's), the flag stays
                        // false for the rest. For example, if F and D both hold 7 for the first
                        // field visited, the next column's min comes from D; had F held 8, that
                        // column and every later one would take F.getActualMinimum.
                        atMinimum = (datePicker.F.get(field) == datePicker.D.get(field)) && atMinimum;
                        atMaximum = (datePicker.F.get(field) == datePicker.E.get(field)) && atMaximum;
                        if (boundsChanged) {
                            datePicker.a(columnIndices[index], pickerColumn);
                        }
                        int columnIndex = columnIndices[index];
                        int value = datePicker.F.get(field);
                        PickerColumn column = datePicker.h.get(columnIndex);
                        // The selected row is value minus the column min; for example, value 5
                        // with min 1 selects position 4. A missing grid view only skips the
                        // scroll, and current is still updated.
                        if (column.current != value) {
                            column.current = value;
                            VerticalGridView gridView = datePicker.g.get(columnIndex);
                            if (gridView != null) {
                                gridView.setSelectedPosition(value - column.min);
                            }
                        }
                    }
                }
                return;
            case 18:
                com.bumptech.glide.h_2 requestTarget = (com.bumptech.glide.h_2) target;
                requestTarget.h.a(requestTarget);
                return;
            case 19:
                // Rebuilds the panel menu with dispatching paused. The finally block resumes
                // dispatching even if a callback throws, or when the menu is not a MenuBuilder and
                // nothing was paused.
                MenuHost menuHost = (MenuHost) target;
                MenuCallback menuCallback = menuHost.callback;
                Menu menu = menuHost.getMenu();
                MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (menuBuilder != null) {
                    menuBuilder.stopDispatching();
                }
                try {
                    menu.clear();
                    // Because || short-circuits, onPreparePanel runs only after onCreatePanelMenu
                    // returns true. If either returns false, the menu is cleared again and left
                    // empty.
                    if (!menuCallback.onCreatePanelMenu(0, menu) || !menuCallback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                        return;
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatching();
                    }
                }
            case 20:
                ReferenceCleaner referenceCleaner = (ReferenceCleaner) target;
                // Loops without end, cleaning each key that queue.remove() returns. The only exit
                // is an InterruptedException, after which the thread's interrupt flag is set again
                // so code further up still sees it.
                while (true) {
                    try {
                        referenceCleaner.clean((ReferenceKey) referenceCleaner.queue.remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 21:
                StateImageView stateImageView = (StateImageView) target;
                // pendingState is cleared first, so drawableStateChanged runs with it null.
                stateImageView.pendingState = null;
                stateImageView.drawableStateChanged();
                return;
            case 22:
                SearchView.SearchAutoComplete searchField = (SearchView.SearchAutoComplete) target;
                // Shows the keyboard only while k is set, then clears k, so a repeated run does
                // nothing until k is set again.
                if (searchField.k) {
                    ((InputMethodManager) searchField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchField, 0);
                    searchField.k = false;
                    return;
                }
                return;
            case 23:
                ((Toolbar) target).u();
                return;
            case 24:
                ItemAnimatorHolder itemAnimatorHolder = (ItemAnimatorHolder) target;
                // State 1 cancels the running animator first, state 2 reuses it as it is, and any
                // other state returns untouched. Both 1 and 2 then move to state 3 and animate
                // from the current animated value down to 0 over 500 ms.
                int state = itemAnimatorHolder.state;
                ValueAnimator valueAnimator = itemAnimatorHolder.animator;
                if (state != 1) {
                    if (state != 2) {
                        return;
                    }
                } else {
                    valueAnimator.cancel();
                }
                itemAnimatorHolder.state = 3;
                valueAnimator.setFloatValues((float) valueAnimator.getAnimatedValue(), 0.0f);
                valueAnimator.setDuration(500);
                valueAnimator.start();
                return;
            case 25:
                RecyclerView recyclerView = (RecyclerView) target;
                // Starts pending item animations in stages: removals fade now, moves and changes
                // wait for the fade, and additions wait for everything before them. The cast
                // assumes the animator is a DefaultItemAnimator.
                ItemAnimator itemAnimator = recyclerView.P;
                if (itemAnimator != null) {
                    DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) itemAnimator;
                    ArrayList<ItemHolderInfo> pendingRemovals = defaultItemAnimator.pendingRemovals;
                    boolean noRemovals = pendingRemovals.isEmpty();
                    ArrayList<AnimationChange> pendingMoves = defaultItemAnimator.pendingMoves;
                    boolean noMoves = pendingMoves.isEmpty();
                    ArrayList<ChangeInfo> pendingChanges = defaultItemAnimator.pendingChanges;
                    boolean noChanges = pendingChanges.isEmpty();
                    ArrayList<ItemHolderInfo> pendingAdditions = defaultItemAnimator.pendingAdditions;
                    boolean noAdditions = pendingAdditions.isEmpty();
                    // Runs only if at least one pending list has entries.
                    if (!noRemovals || !noMoves || !noAdditions || !noChanges) {
                        long fadeDuration = defaultItemAnimator.fadeDuration;
                        Iterator<ItemHolderInfo> it = pendingRemovals.iterator();
                        while (it.hasNext()) {
                            ItemHolderInfo itemHolderInfo = it.next();
                            View view = itemHolderInfo.view;
                            ViewPropertyAnimator animate = view.animate();
                            // Each removed item is recorded as running before its fade to alpha 0
                            // starts.
                            defaultItemAnimator.runningRemovals.add(itemHolderInfo);
                            animate.setDuration(fadeDuration).alpha(0.0f).setListener(new AnimatorListener(defaultItemAnimator, itemHolderInfo, animate, view)).start();
                        }
                        pendingRemovals.clear();
                        if (!noMoves) {
                            // Pending entries are copied into a new group before the pending list
                            // is cleared. The group kept in runningMoves and given to the starter
                            // is therefore not affected by later entries in pendingMoves.
                            ArrayList<AnimationChange> moves = new ArrayList<>();
                            moves.addAll(pendingMoves);
                            defaultItemAnimator.runningMoves.add(moves);
                            pendingMoves.clear();
                            AnimationStarter moveStarter = new AnimationStarter(defaultItemAnimator, moves, 0);
                            // When removals were pending, this group waits for their fade.
                            // Otherwise it starts at once.
                            if (!noRemovals) {
                                // The first move's view carries the delayed post. The list cannot
                                // be empty here because noMoves was false.
                                View view = moves.get(0).item.view;
                                view.postOnAnimationDelayed(moveStarter, fadeDuration);
                            } else {
                                moveStarter.run();
                            }
                        }
                        // Changes follow the same pattern as moves, with AnimationStarter given 1
                        // instead of 0.
                        if (!noChanges) {
                            ArrayList<ChangeInfo> changes = new ArrayList<>();
                            changes.addAll(pendingChanges);
                            defaultItemAnimator.runningChanges.add(changes);
                            pendingChanges.clear();
                            AnimationStarter changeStarter = new AnimationStarter(defaultItemAnimator, changes, 1);
                            if (!noRemovals) {
                                View view = changes.get(0).item.view;
                                view.postOnAnimationDelayed(changeStarter, fadeDuration);
                            } else {
                                changeStarter.run();
                            }
                        }
                        if (!noAdditions) {
                            ArrayList<ItemHolderInfo> additions = new ArrayList<>();
                            additions.addAll(pendingAdditions);
                            defaultItemAnimator.runningAdditions.add(additions);
                            pendingAdditions.clear();
                            AnimationStarter additionStarter = new AnimationStarter(defaultItemAnimator, additions, 2);
                            // The last group waits for everything before it. The delay is the
                            // longer of the move and change durations for the groups present, plus
                            // the fade if removals were pending. For example, a fade of 120 and a
                            // move of 250 with removals and moves pending gives 370 ms.
                            if (!noRemovals || !noMoves || !noChanges) {
                                long delay = Math.max(noMoves ? 0L : defaultItemAnimator.moveDuration, noChanges ? 0L : defaultItemAnimator.changeDuration) + (noRemovals ? 0L : fadeDuration);
                                View view = additions.get(0).view;
                                view.postOnAnimationDelayed(additionStarter, delay);
                            } else {
                                additionStarter.run();
                            }
                        }
                    }
                }
                // p0 is reset on every path through this branch, including a missing animator or
                // no pending work.
                recyclerView.p0 = false;
                return;
            // Any kind not matched above, including negative values and values above 25, lands
            // here and needs a StaggeredGridLayoutManager target.
            default:
                ((StaggeredGridLayoutManager) target).M0();
                return;
        }
    }
}
