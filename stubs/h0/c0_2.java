/* Stand-in for media3's tracks: the list a of track groups. */
package h0;

import java.util.List;

public class c0_2 {
    public final List<b0_2> a;

    public c0_2(List<b0_2> groups) {
        this.a = groups;
    }
}
