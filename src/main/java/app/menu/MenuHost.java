/* Holds a menu and the callback that builds it. */
package app.menu;

import android.view.Menu;

public class MenuHost {
    public final MenuCallback callback;
    private final Menu menu;

    public MenuHost(MenuCallback callback, Menu menu) {
        this.callback = callback;
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }
}
