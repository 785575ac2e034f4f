/* Holds one service holder for the tasks that act on it. */
package app.service;

import app.tasks.Holder;

public class ServiceHolder {
    public final Holder holder;

    public ServiceHolder(Holder holder) {
        this.holder = holder;
    }
}
