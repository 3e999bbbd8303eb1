/*
 * One help entry, with title and message filled in by HelpConfig.load.
 */
package com.fentalix.common;

public final class AlertItem {
	public String title;
	public String message;
	
	private HelpConfig config;
	
	public AlertItem(HelpConfig config) {
		this.config = config;
	}
}
