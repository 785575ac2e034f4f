/*
 * Base of the player's control buttons: keeps the context, the ImageButton and its container,
 * sets up the focus behaviour, and runs performAction() on a tap (through a GestureDetector that
 * TouchDispatchListener hands the touches to) and on a click, the remote's centre key.
 */
package tv.galvemex.exoplayer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.media3.exoplayer.ExoPlayer;

abstract class BaseButton {

    protected final Context context;
    protected final ImageButton view;
    protected final String name;
    protected final BaseContainer container;
    protected ExoPlayer player;

    public BaseButton(Context context, ImageButton button, String name, BaseContainer container) {
        this.context = context;
        this.view = button;
        this.name = name;
        this.container = container;
        setupFocusBehavior();

        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performAction();
                return true;
            }
        });
        // Each tap acts, so a quick second tap isn't taken as a double tap.
        detector.setOnDoubleTapListener(null);
        this.view.setOnTouchListener(new TouchDispatchListener(detector, 0));
        this.view.setOnClickListener(v -> performAction());
    }

    /* hands a touch on the button to its gesture detector */
    static boolean passTouchToDetector(GestureDetector detector, View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public void setPlayer(ExoPlayer exoPlayer) {
        this.player = exoPlayer;
    }

    public void setFocusability(boolean focusable) {
        this.view.setFocusable(focusable);
    }

    public abstract void performAction();

    /* a plain visible focus change: the focus selector behind the icon */
    public void setupFocusBehavior() {
        this.view.setBackgroundResource(R.drawable.focus_selector);
    }
}
