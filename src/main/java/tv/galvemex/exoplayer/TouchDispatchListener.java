/*
 * Routes touch events by a kind code: kind 0 passes the target, cast to GestureDetector, to
 * BaseButton.passTouchToDetector, and any other kind casts it to ExoPlayerActivity for
 * ExoPlayerActivity.onVideoTouch.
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

    public TouchDispatchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0:
                return BaseButton.passTouchToDetector((GestureDetector) this.target, v, event);
            default:
                return ExoPlayerActivity.onVideoTouch((ExoPlayerActivity) this.target, v, event);
        }
    }
}
