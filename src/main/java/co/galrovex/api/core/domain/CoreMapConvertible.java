/*
 * Fixes map conversion to string keys with untyped object values.
 */
package co.galrovex.api.core.domain;

public interface CoreMapConvertible extends MapConvertible<String, Object> {}
