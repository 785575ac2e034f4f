/* Timing of one auto-scroll run: where it stands between start, full speed and finish. */
package app.scroll;

public class ScrollState {
    public long startTime;
    /** When the finish phase began; -1 while still running. */
    public long finishTime = -1L;
    public long lastTime;
    /** The value the finish phase rises from to 1. */
    public float progress;
    /** Lengths in ms of the ramp-up and of the finish phase. */
    public int rampUp = 500;
    public int duration = 500;
    /** Scroll speed in px per ms at full speed; its sign is the direction. */
    public float scale;

    /**
     * 0 before startTime, rising to 0.5 over rampUp while running, then from progress to 1 over
     * duration after finishTime.
     */
    public float interpolate(long time) {
        if (time < startTime) {
            return 0f;
        }
        if (finishTime < 0 || time < finishTime) {
            return 0.5f * Math.min(1f, (time - startTime) / (float) rampUp);
        }
        return progress + (1f - progress) * Math.min(1f, (time - finishTime) / (float) duration);
    }
}
