/* Stand-in for appcompat's search view: only its text field, with the members this project calls. */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class SearchView {
    public static class SearchAutoComplete extends AutoCompleteTextView {
        /** Set while the soft keyboard should be shown. */
        public boolean k;

        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
