/*
 * Runs each accepted object as a Runnable; a non-Runnable argument fails the cast with
 * ClassCastException.
 */
package tv.galvemex.exoplayer;

import java.util.function.Consumer;

/* consumer that runs each given runnable */
public final class RunnableConsumer implements Consumer {
    @Override
    public final void accept(Object task) {
        ((Runnable) task).run();
    }
}
