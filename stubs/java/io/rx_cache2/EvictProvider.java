// Stand-in for RxCache (io.rx_cache2): a small working replacement with only the members this app calls.
package io.rx_cache2;

/** Tells a cache provider whether to drop its cached value. */
public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
