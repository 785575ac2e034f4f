/* Stand-in for leanback's search field listener type: only the members this project calls. */
package androidx.leanback.widget;

public interface K_2 {
}
