/* Starts one group of item animations (0 moves, 1 changes, 2 additions) and drops it from its running list. */
package app.recycler;

import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

/**
 * Built for one group list and kind; run() settles every entry of the group and then removes that
 * same list object from the animator's running list for its kind, so a group stays listed only
 * until its starter has run.
 */
public class AnimationStarter implements Runnable {
    private final DefaultItemAnimator animator;
    private final ArrayList group;
    private final int kind;

    public AnimationStarter(DefaultItemAnimator animator, ArrayList group, int kind) {
        this.animator = animator;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object entry : group) {
            if (kind == 2) {
                ((ItemHolderInfo) entry).view.animate().alpha(1f).setDuration(animator.fadeDuration).start();
                continue;
            }
            // Kind 0 entries are AnimationChange and the remaining kind ChangeInfo; both are
            // brought back to zero translation in x and y.
            ItemHolderInfo info = kind == 0 ? ((AnimationChange) entry).item : ((ChangeInfo) entry).item;
            ViewPropertyAnimator animate = info.view.animate().translationX(0f).translationY(0f);
            if (kind == 1) {
                animate.alpha(1f);
            }
            animate.setDuration(kind == 0 ? animator.moveDuration : animator.changeDuration).start();
        }
        (kind == 0 ? animator.runningMoves : kind == 1 ? animator.runningChanges : animator.runningAdditions).remove(group);
    }
}
