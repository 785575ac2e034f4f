/* An ImageView whose drawable can be held in a state of its own until that state is cleared. */
package app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class StateImageView extends ImageView {
    /** When set, the drawable shows this state instead of the view's. */
    public int[] pendingState;

    public StateImageView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = getDrawable();
        if (pendingState != null && drawable != null) {
            drawable.setState(pendingState);
        }
    }
}
