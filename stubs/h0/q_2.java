/* Stand-in for media3's track format: label b and language d. */
package h0;

public class q_2 {
    public final String b;
    public final String d;

    public q_2(String label, String language) {
        this.b = label;
        this.d = language;
    }
}
