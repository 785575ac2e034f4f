/* Ends a removal's fade: restores the view's alpha and drops the item from the running removals. */
package app.recycler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Built for each removal with that view's animator, so that it can detach itself and restore the
 * view once the fade out ends.
 */
public class AnimatorListener extends AnimatorListenerAdapter {
    private final DefaultItemAnimator animator;
    private final ItemHolderInfo info;
    private final ViewPropertyAnimator animate;
    private final View view;

    public AnimatorListener(DefaultItemAnimator animator, ItemHolderInfo info, ViewPropertyAnimator animate, View view) {
        this.animator = animator;
        this.info = info;
        this.animate = animate;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A view's ViewPropertyAnimator is reused by its later animations, so the listener is
        // removed to keep it from firing again on them.
        animate.setListener(null);
        view.setAlpha(1f);
        animator.runningRemovals.remove(info);
    }
}
