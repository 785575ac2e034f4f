/* Hands the panel menu's create and prepare calls on to a window's callback (its activity). */
package app.menu;

import android.view.Menu;
import android.view.View;
import android.view.Window;

public class MenuCallback {
    public final Window.Callback window;

    public MenuCallback(Window.Callback window) {
        this.window = window;
    }

    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return window.onCreatePanelMenu(featureId, menu);
    }

    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return window.onPreparePanel(featureId, view, menu);
    }
}
