/* Stand-in for media3's media track group: track type c (2 video, 3 text) and its formats. */
package h0;

public class TrackGroup {
    public final int c;
    public final q_2[] formats;

    public TrackGroup(int type, q_2... formats) {
        this.c = type;
        this.formats = formats;
    }
}
