// Stand-in for the feedback SDK (com.dramenia), which this project does not hold: an item's send
// state, stored in lower case ("fail", "resending", "sent").
package com.dramenia.model;

public enum SendState {
	Fail, Resending, Sent;

	@Override
	public String toString() {
		return name().toLowerCase();
	}

	static SendState parse(String text) {
		for (SendState state : values()) {
			if (state.toString().equals(text)) {
				return state;
			}
		}
		return null;
	}
}
