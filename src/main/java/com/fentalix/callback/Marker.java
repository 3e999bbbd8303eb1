/*
 * Empty marker interface with no methods for classes to implement.
 */
package com.fentalix.callback;

public abstract interface Marker {
}
