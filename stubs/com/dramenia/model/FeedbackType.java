// Stand-in for the feedback SDK (com.dramenia), which this project does not hold: the kind of a
// feedback cache; only Conversation caches are resent.
package com.dramenia.model;

public enum FeedbackType {
	Normal, PureSending, Conversation
}
