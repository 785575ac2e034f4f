/* Stand-in for leanback's search text field: only the members this project calls. */
package androidx.leanback.widget;

public class SearchEditText {
    /** The field's listener. */
    public K_2 m;
}
