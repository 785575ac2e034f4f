/* Stand-in for leanback's vertical grid view: only the members this project calls. */
package androidx.leanback.widget;

public class VerticalGridView extends g_2 {
}
