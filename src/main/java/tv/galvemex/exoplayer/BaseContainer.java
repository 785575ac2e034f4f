/* The player's control bar, the container of its buttons. */
package tv.galvemex.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseContainer extends LinearLayout {

    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* shows the bar and gives focus to its first focusable button */
    public void show() {
        setVisibility(VISIBLE);
        requestFocus();
    }
}
