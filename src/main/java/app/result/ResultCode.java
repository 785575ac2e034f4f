/* A status code passed back with a result. */
package app.result;

public class ResultCode {
    public final int code;

    public ResultCode(int code) {
        this.code = code;
    }
}
