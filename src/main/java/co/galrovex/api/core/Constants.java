/*
 * Declares an empty core interface; it defines no constants and no methods.
 */
package co.galrovex.api.core;

public interface Constants {
}
