/* Stand-in for a leanback widget: only the members this project calls; y0() counts its runs. */
package androidx.leanback.widget;

public class p_2 {
    public int runs;

    public void y0() {
        runs++;
    }
}
