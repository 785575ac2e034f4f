/*
 * Stand-in for media3's player. It decodes nothing: prepare() reads the local HLS master playlist
 * it was given and reports its tracks to the listeners on the main thread, one video group with a
 * track per #EXT-X-STREAM-INF, then one text group per GROUP-ID of the subtitle media lines.
 * U() applies track selection parameters to the text tracks for real.
 */
package o0;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.ExoPlayer;

import D0.n_2;

import h0.N_2;
import h0.TrackGroup;
import h0.X_2;
import h0.b0_2;
import h0.c0_2;
import h0.q_2;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class E_2 implements ExoPlayer {

    /* the listeners, told of changes on the main thread */
    public static class ListenerSet {
        final List<N_2> listeners = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void a(N_2 listener) {
            listeners.add(listener);
        }

        void tracksChanged(c0_2 tracks) {
            handler.post(() -> new ArrayList<>(listeners).forEach(l -> l.onTracksChanged(tracks)));
        }
    }

    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    public final ListenerSet r = new ListenerSet();
    private Uri uri;
    private c0_2 tracks = new c0_2(new ArrayList<>());
    private n_2 parameters = new n_2();
    private boolean playing;

    @Override
    public void setMediaItem(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void prepare() {
        List<String> lines;
        try {
            // The playlist is read at once on the calling thread from a local path; media3 loads
            // media asynchronously.
            lines = Files.readAllLines(Paths.get(uri.getPath()));
        } catch (IOException | RuntimeException e) {
            // A read failure is only logged in this stub; media3 reports load errors to listeners
            // through onPlayerError.
            Logger.getLogger("o0.E_2").warning("cannot read the stream " + uri + ": " + e);
            return;
        }
        int variants = 0;
        Map<String, List<Map<String, String>>> subtitleGroups = new LinkedHashMap<>();
        for (String line : lines) {
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variants++;
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> attributes = new LinkedHashMap<>();
                Matcher matcher = ATTRIBUTE.matcher(line.substring("#EXT-X-MEDIA:".length()));
                while (matcher.find()) {
                    attributes.put(matcher.group(1), matcher.group(2).replace("\"", ""));
                }
                if ("SUBTITLES".equals(attributes.get("TYPE"))) {
                    subtitleGroups.computeIfAbsent(attributes.get("GROUP-ID"), k -> new ArrayList<>()).add(attributes);
                }
            }
        }
        List<b0_2> groups = new ArrayList<>();
        if (variants > 0) {
            boolean[] selected = new boolean[variants];
            selected[0] = true;
            groups.add(group(new TrackGroup(2, new q_2[variants]), selected));
        }
        for (List<Map<String, String>> media : subtitleGroups.values()) {
            q_2[] formats = new q_2[media.size()];
            boolean[] selected = new boolean[media.size()];
            for (int i = 0; i < formats.length; i++) {
                formats[i] = new q_2(media.get(i).get("NAME"), media.get(i).get("LANGUAGE"));
                selected[i] = "YES".equals(media.get(i).get("DEFAULT"));
            }
            groups.add(group(new TrackGroup(3, formats), selected));
        }
        tracks = new c0_2(groups);
        r.tracksChanged(tracks);
    }

    private static b0_2 group(TrackGroup group, boolean[] selected) {
        boolean[] supported = new boolean[selected.length];
        Arrays.fill(supported, true);
        return new b0_2(group, supported, selected);
    }

    /* the current tracks */
    public c0_2 B() {
        return tracks;
    }

    /* the current track selection parameters */
    public n_2 H() {
        return parameters;
    }

    /* whether an ad is playing: no ads play here */
    public boolean I() {
        return false;
    }

    /* applies track selection parameters to the text tracks */
    public void U(n_2 parameters) {
        this.parameters = parameters;
        X_2 override = parameters.override;
        boolean textDisabled = parameters.disabledTrackTypes.contains(3);
        boolean overridesText = override != null && override.group.c == 3;
        // Selection flags change in place and the same tracks object is posted again, whereas
        // media3's tracks are immutable and each change gives a new object.
        for (b0_2 group : tracks.a) {
            if (group.b.c != 3) continue;
            for (int i = 0; i < group.a; i++) {
                if (textDisabled) {
                    group.e[i] = false;
                } else if (overridesText) {
                    group.e[i] = group.b == override.group && i == override.track;
                }
            }
        }
        r.tracksChanged(tracks);
    }

    @Override
    public void play() {
        // Only a flag is set: no listener hears of it, unlike media3, which reports
        // play-when-ready changes.
        playing = true;
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void release() {
        r.listeners.clear();
    }
}
