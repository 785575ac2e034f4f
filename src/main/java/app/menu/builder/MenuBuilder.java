/* A menu whose change dispatch can be paused while it is rebuilt. */
package app.menu.builder;

import android.content.Context;

public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {
    public MenuBuilder(Context context) {
        super(context);
    }

    public void stopDispatching() {
        stopDispatchingItemsChanged();
    }

    public void startDispatching() {
        startDispatchingItemsChanged();
    }
}
