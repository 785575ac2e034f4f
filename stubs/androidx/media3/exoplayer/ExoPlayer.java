/* Stand-in for media3's ExoPlayer: the player type, with the calls the player screen makes. */
package androidx.media3.exoplayer;

import android.net.Uri;

public interface ExoPlayer {
    void setMediaItem(Uri uri);

    void prepare();

    void play();

    void pause();

    boolean isPlaying();

    void release();
}
