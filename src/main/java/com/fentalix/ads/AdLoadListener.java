/*
 * Single-method contract for starting an ad load, implemented by AdController.
 */
package com.fentalix.ads;

public interface AdLoadListener {
	public abstract void load();
}
