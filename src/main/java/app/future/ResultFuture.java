/* A future that can be completed with a failure. */
package app.future;

import java.util.concurrent.CompletableFuture;

public class ResultFuture<V> extends CompletableFuture<V> {
    /** Fails the future; true if this call completed it. */
    public boolean setException(Throwable t) {
        return completeExceptionally(t);
    }
}
