/*
 * Button that opens the subtitle popup and is focusable only while its controller reports at least
 * one subtitle. setPlayer builds a SubtitleController for an ExoPlayerActivity context and
 * subscribes to its change events, and performAction anchors the popup on the root's
 * invisibleView.
 */
package tv.galvemex.exoplayer;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.media3.exoplayer.ExoPlayer;

class SubtitlesButton extends BaseButton {

    private  SubtitleController subtitleController;
    private boolean areSubtitlesEnabled = true;
    public boolean isSubtitlesEnabled = false;
    public SubtitlesButton(Context context, ImageButton button, BaseContainer container) {
        super(context, button, NAME, container);
        // Starts unfocusable until a track listing reports subtitles.
        this.setFocusability(false);
    }
    protected final static String NAME = "Subtitles";

    /* * * * overrides * * * * */
    @Override
    public void setPlayer(ExoPlayer exoPlayer)
    {
        super.setPlayer(exoPlayer);
        // Each player that is set builds a fresh controller, replacing any earlier one in this
        // field.
        this.initSubs();
    }

    private void decideEnableDisableSubtitles ()
    {
        if (subtitleController  == null) return;
        // getAvailableSubtitles reads the player's tracks on every call, so it may rebuild the map
        // here.
        if (subtitleController.getAvailableSubtitles().size() == 0)
            setFocusability(false);
        else
            setFocusability(true);
    }

    public void initSubs()
    {

        if (this.player == null) return;

        // For any other context, no controller is created.
        if (this.context instanceof ExoPlayerActivity)
        {
            this.subtitleController =   new SubtitleController((ExoPlayerActivity)context, this.player);
            this.subtitleController.addOnSubtitlesChangeListener(() -> decideEnableDisableSubtitles());
        }

    }


    @Override
    public void performAction ()
    {
        View view = this.view.getRootView().findViewById(R.id.invisibleView);
        if (view == null) return;

        this.subtitleController.showSubtitlesMenu(view);
        // System UI is hidden right after the popup opens, alongside the flags the popup itself
        // reapplies.
        if (this.context instanceof ExoPlayerActivity)
            ((ExoPlayerActivity)context).forceHideSystemUi();
    }

    /* add after leave listener to popUp MENU */
    public void addSubtitlesMenuLeaveListener(Runnable runnable )
    {
        subtitleController.addSubtitlesMenuLeaveListener(runnable);
    }

    public void removeSubtitlesMenuLeaveListener(Runnable runnable )
    {
        subtitleController.removeSubtitlesMenuLeaveListener(runnable);
    }
}
