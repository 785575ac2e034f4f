/* Plain stand-in for a sign-in request: it only hands a result to its callback. */
package app.tasks;

import app.result.ResultCode;

public class SignInRequest {
    /** Receives the result of the sign-in. */
    public interface Callback {
        void onResult(ResultCode code);
    }

    public final Callback callback;

    public SignInRequest(Callback callback) {
        this.callback = callback;
    }
}
