/* Plain stand-in for a consent request: holds its handler. */
package tv.galvemex.mainApp;

public class ConsentHolder {
    public final Object handler;

    public ConsentHolder(ConsentHandler handler) {
        this.handler = handler;
    }
}
