/* Stand-in for leanback's grid view base: only the members this project calls. */
package androidx.leanback.widget;

public class g_2 {
    public int selectedPosition;

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
