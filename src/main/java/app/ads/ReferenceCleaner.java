/* Maps keys to weakly held entries; drops an entry once its referent is collected. */
package app.ads;

import app.refs.ReferenceKey;

import java.lang.ref.ReferenceQueue;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReferenceCleaner {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Map<Object, ReferenceKey> entries = new ConcurrentHashMap<>();

    /** Drops the entry that key stands for. */
    public void clean(ReferenceKey key) {
        entries.remove(key.key);
    }
}
