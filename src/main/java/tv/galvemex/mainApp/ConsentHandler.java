/* Plain stand-in for a consent service's handler: holds the answer and who gets it. */
package tv.galvemex.mainApp;

public class ConsentHandler {
    /** Receives the consent answer. */
    public interface Listener {
        void onConsent(boolean granted);
    }

    public final boolean granted;
    public final Listener listener;

    public ConsentHandler(boolean granted, Listener listener) {
        this.granted = granted;
        this.listener = listener;
    }

    /** Hands the answer handler holds to its listener. */
    public static void process(ConsentHandler handler) {
        handler.listener.onConsent(handler.granted);
    }
}
