/*
 * Copies the entries into a HashMap and wraps it read-only. When keys repeat, the later entry
 * wins, and iteration follows HashMap order rather than argument order.
 */
package de.zalrinia.amfa.common.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An unmodifiable map from entries (Map.ofEntries needs API 30).
 */
public final class MapBuilder {

    private MapBuilder() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> ofEntries(Map.Entry<K, V>... entries) {
        Map<K, V> map = new HashMap<>();
        for (Map.Entry<K, V> entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return Collections.unmodifiableMap(map);
    }
}
