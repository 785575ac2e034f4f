/*
 * Stand-in for media3's tracks group: length a, media track group b, per-track support and
 * selection e.
 */
package h0;

public class b0_2 {
    public final int a;
    public final TrackGroup b;
    public final boolean[] e;
    private final boolean[] supported;

    public b0_2(TrackGroup group, boolean[] supported, boolean[] selected) {
        this.a = group.formats.length;
        this.b = group;
        this.supported = supported;
        this.e = selected;
    }

    public boolean b(int track) {
        return supported[track];
    }

    public q_2 a(int track) {
        return b.formats[track];
    }
}
