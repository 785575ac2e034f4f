/* Plain stand-in for a consent request: holds its handler. */
package tv.galvemex.mainApp;

public class ConsentHolder {
    public final ConsentHandler handler;

    public ConsentHolder(ConsentHandler handler) {
        this.handler = handler;
    }
}
