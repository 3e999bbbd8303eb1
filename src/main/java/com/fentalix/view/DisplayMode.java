/*
 * Two display modes, EGridViewOnly and EHaveSubLayout, with ordinals 0 and 1.
 */
package com.fentalix.view;

public enum DisplayMode
{
		EGridViewOnly,
		EHaveSubLayout
		
}
