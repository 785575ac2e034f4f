/* Stand-in for leanback's SearchBar: only the members this project calls. */
package androidx.leanback.widget;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SearchBar extends LinearLayout {
    /** The pool the bar's sounds are loaded into, and their ids by index. */
    public final SoundPool y = new SoundPool.Builder().setMaxStreams(2).build();
    public final SparseIntArray z = new SparseIntArray();
    public boolean o;
    /** The text field. */
    public final EditText g;

    public SearchBar(Context context) {
        super(context);
        g = new EditText(context);
        addView(g);
    }
}
