/* A weak reference that carries the key of the entry it belongs to. */
package app.refs;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class ReferenceKey extends WeakReference<Object> {
    public final Object key;

    public ReferenceKey(Object referent, Object key, ReferenceQueue<Object> queue) {
        super(referent, queue);
        this.key = key;
    }
}
