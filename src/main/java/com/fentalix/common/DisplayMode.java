/*
 * How help is presented; HelpConfig sets EDialog when the type attribute is dialog.
 */
package com.fentalix.common;

public enum DisplayMode {
	EDialog,
	EActivity;
}
