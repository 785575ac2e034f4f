/* Told when what it watches is shown or hidden. */
package app.listener;

public interface Listener {
    void onShow();

    void onHide();
}
