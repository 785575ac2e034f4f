/* Holds a Play services API client and the last status code handed to it. */
package app.tasks;

import com.google.android.gms.common.api.e_2;

public class Holder {
    public final e_2 client;
    public int code;

    public Holder(e_2 client) {
        this.client = client;
    }

    public void handleCode(int code) {
        this.code = code;
    }

    /** Connects the client again when it isn't connected. */
    public void refresh() {
        if (!client.isConnected()) {
            client.connect();
        }
    }
}
