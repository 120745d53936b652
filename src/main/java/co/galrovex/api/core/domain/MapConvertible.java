/*
 * Generic contract for types that expose their contents as a map.
 */
package co.galrovex.api.core.domain;

import java.util.Map;

public interface MapConvertible<K, V> {
    Map<K, V> toMap();
}
