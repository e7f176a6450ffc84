// Stand-in for MVPArms (com.jess.arms): a small working replacement with only the members this app calls.
package com.jess.arms.integration.cache;

/** A key-value store; get and set also serve Kotlin's cache[k] and cache[k] = v. */
public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    default void set(K key, V value) {
        put(key, value);
    }
}
