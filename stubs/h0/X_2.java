/* Stand-in for media3's track selection override: one track of a media track group. */
package h0;

public class X_2 {
    public final TrackGroup group;
    public final int track;

    public X_2(TrackGroup group, int track) {
        this.group = group;
        this.track = track;
    }
}
