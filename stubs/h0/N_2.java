/* Stand-in for media3's player listener: every callback does nothing unless overridden. */
package h0;

import java.util.List;

public interface N_2 {
    default void onTracksChanged(c0_2 tracks) {}
    default void onPlaybackStateChanged(int playbackState) {}
    default void onCues(j0.c_2 cueGroup) {}
    default void onPositionDiscontinuity(O_2 oldPosition, O_2 newPosition, int reason) {}
    default void onVideoSizeChanged(g0_2 videoSize) {}
    default void onAudioSessionIdChanged(int audioSessionId) {}
    default void onAvailableCommandsChanged(L_2 availableCommands) {}
    default void onEvents(P_2 player, M_2 events) {}
    default void onPlaybackParametersChanged(K_2 playbackParameters) {}
    default void onIsLoadingChanged(boolean isLoading) {}
    default void onIsPlayingChanged(boolean isPlaying) {}
    default void onMediaItemTransition(B_2 mediaItem, int reason) {}
    default void onRepeatModeChanged(int repeatMode) {}
    default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
    default void onSurfaceSizeChanged(int width, int height) {}
    default void onRenderedFirstFrame() {}
    default void onTrackSelectionParametersChanged(a0_2 parameters) {}
    default void onMediaMetadataChanged(E_2 mediaMetadata) {}
    default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
    default void onPlayerErrorChanged(J_2 error) {}
    default void onTimelineChanged(V_2 timeline, int reason) {}
    default void onPlayerError(J_2 error) {}
    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
    default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
    default void onMetadata(G_2 metadata) {}
    default void onLoadingChanged(boolean isLoading) {}
    default void onPositionDiscontinuity(int reason) {}
    default void onCues(List cues) {}
}
