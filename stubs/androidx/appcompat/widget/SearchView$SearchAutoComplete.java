/* Stand-in for appcompat's search text field: only the members this project calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class SearchView$SearchAutoComplete extends AutoCompleteTextView {
    /** Set while the soft keyboard should be shown. */
    public boolean k;

    public SearchView$SearchAutoComplete(Context context) {
        super(context);
    }
}
