/*
 * The play/pause button: the main icons (Pause) show while playing and the secondary ones (Play)
 * while paused; an action toggles playback and switches the pair.
 */
package tv.galvemex.exoplayer;

import android.content.Context;
import android.widget.ImageButton;

class PlayPauseButton extends ToggleableButton {

    protected final static String NAME = "PlayPause";

    public PlayPauseButton(Context context, ImageButton button, BaseContainer container) {
        super(context, button, NAME, container);
    }

    @Override
    public int getMainIcon() {
        return R.drawable.ic_pause;
    }

    @Override
    public int getSecondaryIcon() {
        return R.drawable.ic_play;
    }

    @Override
    public int getMainIconFocused() {
        return R.drawable.ic_pause_focused;
    }

    @Override
    public int getSecondaryIconFocused() {
        return R.drawable.ic_play_focused;
    }

    @Override
    public void performAction() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
        if (view.hasFocus()) {
            switchToFocusedMainOrSecondaryIcon(player.isPlaying());
        } else {
            switchToMainOrSecondaryIcon(player.isPlaying());
        }
    }
}
