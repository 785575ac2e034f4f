/* The search field's listener: holds the search bar it reports to. */
package app.search;

import androidx.leanback.widget.K_2;
import androidx.leanback.widget.SearchBar;

public class SearchBarWrapper implements K_2 {
    public final SearchBar bar;

    public SearchBarWrapper(SearchBar bar) {
        this.bar = bar;
    }
}
