/*
 * Marker interface that declares no methods; implementing it adds no behaviour to a class.
 */
package com.fentalix.view;

public interface Selectable
{
}
