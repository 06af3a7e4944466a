/*
 * A dialogue line with its text, reply options and once-per-player flag.
 */
package com.ralvivel.secretbasetrainer.dialogue;

import java.util.List;

public record CloneDialogueEntry(String text, List<CloneDialogueOption> options, boolean oncePerPlayer) {
}
