/*
 * The player screen: plays the stream named by the intent's data, with a control bar holding the
 * play/pause and subtitles buttons. It keeps the system UI hidden, and a touch on the video area
 * shows the control bar again.
 */
package tv.galvemex.exoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import o0.E_2;

public class ExoPlayerActivity extends Activity {

    E_2 player;
    BaseContainer controls;
    PlayPauseButton playPauseButton;
    SubtitlesButton subtitlesButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        controls = findViewById(R.id.controls);
        playPauseButton = new PlayPauseButton(this, findViewById(R.id.playPauseButton), controls);
        subtitlesButton = new SubtitlesButton(this, findViewById(R.id.subtitlesButton), controls);

        player = new E_2();
        player.setMediaItem(getIntent().getData());
        player.prepare();
        player.play();
        playPauseButton.setPlayer(player);
        subtitlesButton.setPlayer(player);
        // Focus goes back to the subtitles button when its menu closes.
        subtitlesButton.addSubtitlesMenuLeaveListener(() -> subtitlesButton.view.requestFocus());

        findViewById(R.id.videoView).setOnTouchListener(new TouchDispatchListener(this, 1));
        controls.show();
        forceHideSystemUi();
    }

    public void forceHideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(SubtitleController.getFullScreenUiOptions());
    }

    /* a touch on the video area shows the control bar and hides the system UI again */
    static boolean onVideoTouch(ExoPlayerActivity activity, View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activity.controls.show();
            activity.forceHideSystemUi();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
