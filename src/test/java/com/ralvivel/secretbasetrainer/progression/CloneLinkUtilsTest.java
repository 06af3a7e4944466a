/*
 * Checks link-id normalization, required-id parsing and lock-message filling in CloneLinkUtils.
 */
package com.ralvivel.secretbasetrainer.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class CloneLinkUtilsTest {
    @Test
    void normalizesLinkIds() {
        // Ids are trimmed and lowercased, each run of other characters becomes one underscore,
        // trailing underscores go, the length is capped at 128, and null gives an empty string.
        assertEquals("gym_leader_2", CloneLinkUtils.normalizeLinkId("  Gym Leader!! 2 "));
        assertEquals("a", CloneLinkUtils.normalizeLinkId("a__"));
        assertEquals("x".repeat(128), CloneLinkUtils.normalizeLinkId("x".repeat(130)));
        assertEquals("", CloneLinkUtils.normalizeLinkId(null));
    }

    @Test
    void parsesRequiredIdsAndDropsTheLinksOwnId() {
        // The comma list is normalized, with duplicates and blanks dropped. The second call also
        // drops the link's own id.
        assertEquals(List.of("boss_a", "x"), CloneLinkUtils.parseRequiredDefeatIds("Boss A, boss a,,x"));
        assertEquals(List.of("boss_a"),
                CloneLinkUtils.normalizeRequiredDefeatIds(List.of("Self", "Boss A", "boss_a", " "), "self"));
    }

    @Test
    void fillsTheLockMessageTemplate() {
        // The template is trimmed, %missing% becomes the ids joined with a comma and space, and
        // %clone% and %clone_name% become the name. A blank template gives an empty string.
        assertEquals("Beat a, b before Ace (Ace)", CloneLinkUtils.applyLockMessageTemplate(
                "  Beat %missing% before %clone% (%clone_name%) ", "Ace", List.of("a", "b")));
        assertEquals("", CloneLinkUtils.applyLockMessageTemplate(" ", "Ace", List.of("a")));
    }
}
