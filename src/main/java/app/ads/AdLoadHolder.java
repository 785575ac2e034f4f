/* Plain stand-in for an ad load: holds the callback until one party takes it. */
package app.ads;

import java.util.concurrent.atomic.AtomicReference;

public class AdLoadHolder {
    public final AtomicReference<AdLoadCallback> ref;

    public AdLoadHolder(AdLoadCallback callback) {
        this.ref = new AtomicReference<>(callback);
    }
}
