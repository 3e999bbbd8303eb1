/*
 * Selects which of the three dialogs showPrompt builds.
 */
package com.fentalix.ads;

// 本地提示语类型
public enum PromptType {
    EGetPointsFailed, EPointsNotEnough, ENoUseRight
}
