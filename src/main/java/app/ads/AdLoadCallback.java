/* Plain stand-in for an ad service's load callback. */
package app.ads;

public interface AdLoadCallback {
    void onAdLoadFailed(AdError error);
}
