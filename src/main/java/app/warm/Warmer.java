/* Runs the preparation it holds once, ahead of first use. */
package app.warm;

public class Warmer {
    private final Runnable preparation;
    private boolean warm;

    public Warmer(Runnable preparation) {
        this.preparation = preparation;
    }

    /** Prepares on the first call; later calls do nothing. */
    public synchronized void warm() {
        if (!warm) {
            warm = true;
            preparation.run();
        }
    }
}
