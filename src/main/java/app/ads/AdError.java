/* Plain stand-in for an ad service's error: a code and a message. */
package app.ads;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error in the form AdLoadCallback takes: this error itself. */
    public AdError toAdapterError() {
        return this;
    }
}
