/* Stand-in for the Play services API client: only the members this project calls. */
package com.google.android.gms.common.api;

public class e_2 {
    private boolean connected;

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect(String reason) {
        connected = false;
    }
}
