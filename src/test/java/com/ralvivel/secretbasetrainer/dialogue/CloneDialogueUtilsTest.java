/*
 * Pins down how CloneDialogueUtils.sanitize cleans raw dialogue and how toJson and fromJson
 * round-trip it. The tests expect null entries and options, and options with blank text, to be
 * dropped before the caps are counted. At most 12 entries and 3 options are kept, texts are
 * trimmed and then cut (entry text and command to 440 characters, option text to 180), and a null
 * command becomes empty. fromJson gives an empty list for null, blank or broken input.
 */
package com.ralvivel.secretbasetrainer.dialogue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CloneDialogueUtilsTest {
    private static CloneDialogueOption option(String text, String command) {
        return new CloneDialogueOption(text, command, false, 0);
    }

    @Test
    void keepsAtMost12EntriesAnd3OptionsNotCountingDroppedOnes() {
        List<CloneDialogueOption> options = Arrays.asList(null, option("  ", "give @s cake"), option("a", null),
                option("b", "x"), option("c", "y"), option("d", "z"));
        List<CloneDialogueEntry> raw = new ArrayList<>(Arrays.asList(null, new CloneDialogueEntry(" ", null, true)));
        for (int i = 0; i < 13; i++) {
            raw.add(new CloneDialogueEntry("line " + i, options, i == 0));
        }

        List<CloneDialogueEntry> kept = CloneDialogueUtils.sanitize(raw);

        assertEquals(12, kept.size());
        assertEquals(new CloneDialogueEntry("line 0", List.of(option("a", ""), option("b", "x"), option("c", "y")), true),
                kept.get(0));
        assertEquals("line 11", kept.get(11).text());
    }

    @Test
    void trimsThenCutsTextsAndKeepsAnEntryWithOnlyOptions() {
        // 500 characters padded with spaces. Because trimming comes first, the cut keeps 440 of
        // them and no leading space.
        String longText = " " + "t".repeat(500) + " ";
        List<CloneDialogueEntry> kept = CloneDialogueUtils.sanitize(List.of(
                new CloneDialogueEntry(longText, null, false),
                new CloneDialogueEntry("", List.of(option(longText, longText)), false)));

        assertEquals("t".repeat(440), kept.get(0).text());
        assertEquals(option("t".repeat(180), "t".repeat(440)), kept.get(1).options().get(0));
    }

    @Test
    void jsonRoundTripGivesTheSameEntriesAndBadJsonGivesNone() {
        List<CloneDialogueEntry> entries = List.of(
                new CloneDialogueEntry("Ready?", List.of(new CloneDialogueOption("Fight!", "", true, 2)), true));

        assertEquals(entries, CloneDialogueUtils.fromJson(CloneDialogueUtils.toJson(entries)));
        assertTrue(CloneDialogueUtils.fromJson(null).isEmpty());
        assertTrue(CloneDialogueUtils.fromJson("  ").isEmpty());
        assertTrue(CloneDialogueUtils.fromJson("[{\"text\": ").isEmpty());
    }
}
