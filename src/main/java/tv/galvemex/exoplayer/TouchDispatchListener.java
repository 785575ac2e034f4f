/*
 * Routes touch events by a kind code: kind 0 passes the target, cast to GestureDetector, to
 * BaseButton.c, and any other kind casts it to ExoPlayerActivity for ExoPlayerActivity.q.
 */
package tv.galvemex.exoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Must match kind, or the cast in onTouch throws ClassCastException.
     */
    public final Object target;

    public TouchDispatchListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0:
                return BaseButton.c((GestureDetector) this.target, v, event);
            default:
                return ExoPlayerActivity.q((ExoPlayerActivity) this.target, v, event);
        }
    }
}
