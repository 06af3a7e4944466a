/*
 * A reply's text, command, battle-start flag and jump target line.
 */
package com.ralvivel.secretbasetrainer.dialogue;

public record CloneDialogueOption(String text, String command, boolean startBattleOnSelect, int jumpToLine) {
}
