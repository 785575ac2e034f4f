/* Holds a fade animator and the state of its run. */
package app.recycler;

import android.animation.ValueAnimator;

public class ItemAnimatorHolder {
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /** 1 and 2 can fade out (1 cancels first), 3 is fading out. */
    public int state;
}
