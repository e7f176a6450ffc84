// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.integration.cache;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keys made by getKeyOfKeep are kept for good; other entries live in an LRU map of a fixed size. */
public class IntelligentCache<V> implements Cache<String, V> {
    private static final String KEEP = "Keep=";
    private final Map<String, V> keep = new HashMap<>();
    private final Map<String, V> lru;

    public IntelligentCache(final int size) {
        lru = new LinkedHashMap<String, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, V> eldest) {
                return size() > size;
            }
        };
    }

    public static String getKeyOfKeep(String key) {
        return KEEP + key;
    }

    private Map<String, V> mapFor(String key) {
        return key != null && key.startsWith(KEEP) ? keep : lru;
    }

    @Override
    public synchronized V get(String key) {
        return mapFor(key).get(key);
    }

    @Override
    public synchronized V put(String key, V value) {
        return mapFor(key).put(key, value);
    }
}
