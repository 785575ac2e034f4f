/* Holds one service object for the tasks that act on it. */
package app.service;

public class ServiceHolder {
    public final Object holder;

    public ServiceHolder(Object holder) {
        this.holder = holder;
    }
}
