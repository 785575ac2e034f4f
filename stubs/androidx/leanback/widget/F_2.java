/* Stand-in for a leanback task on a search bar: only the members this project calls. */
package androidx.leanback.widget;

public class F_2 {
    public SearchBar a;
}
