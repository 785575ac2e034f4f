/*
 * Image button that swaps between a main and a secondary icon pair, each with a focused and an
 * unfocused variant. isShowingMainIcon records which pair is current; the focus listener reuses it
 * to pick the matching variant, and the two switch methods set both the flag and the image.
 */
package tv.galvemex.exoplayer;

import android.content.Context;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;

abstract class ToggleableButton extends BaseButton {


    /**
     * Starts true, so the main icons show before any switch.
     */
    protected boolean  isShowingMainIcon = true;

    public ToggleableButton(Context context, ImageButton button, String buttonName, BaseContainer container) {
        super(context, button, buttonName, container);

    }

    /* main button icon when no focus */
    @DrawableRes
    public abstract int getMainIcon();

    /* secondary button icon when no focus */
    @DrawableRes
    public abstract int getSecondaryIcon();

    /* main button icon when focused */
    @DrawableRes
    public abstract int getMainIconFocused();

    /* secondary button icon when focused */
    @DrawableRes
    public abstract int getSecondaryIconFocused();


    /* * sets the focus color and other on no focus * */

    @Override
    public void setupFocusBehavior()
    {
            // Focus changes never switch pairs; they only pick the focused or unfocused variant of
            // the current pair.
            this.view.setOnFocusChangeListener((v, hasFocus) -> {

               if (hasFocus) {
                   switchToFocusedMainOrSecondaryIcon(isShowingMainIcon);
               } else {
                   switchToMainOrSecondaryIcon(isShowingMainIcon);
               }
            });
    }


    /* * switches between the focused versions of the main icon and the secondary icon * */

    public void switchToFocusedMainOrSecondaryIcon(boolean shouldSwitchToMain) {
        // The flag is updated together with the image, so later focus changes keep this pair.
        if (shouldSwitchToMain) {
            isShowingMainIcon = true;
            view.setImageResource(getMainIconFocused());
        } else {
            isShowingMainIcon = false;
            view.setImageResource(getSecondaryIconFocused());
        }
    }


    /* * switches between main icon and secondary icon, the versions without focus * */

    public void switchToMainOrSecondaryIcon(boolean shouldSwitchToMain) {
        // Same bookkeeping as the focused switch, so either method can change pairs.
        if (shouldSwitchToMain) {
            isShowingMainIcon = true;
            view.setImageResource(getMainIcon());
        } else {
            isShowingMainIcon = false;
            view.setImageResource(getSecondaryIcon());
        }
    }
}
