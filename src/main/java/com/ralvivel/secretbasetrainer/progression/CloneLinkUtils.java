/*
 * Turns free-form link ids and lock messages into bounded, comparable strings. normalizeLinkId is
 * the core: the parsing and list methods run each input through it and drop blank results, and the
 * saved progress data uses it both when storing and when looking up. Lists come back without
 * duplicates in first-seen order, and the lock message helpers trim, cap the length and fill in
 * placeholders.
 */
package com.ralvivel.secretbasetrainer.progression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class CloneLinkUtils {
    public static final int MAX_LINK_ID_LENGTH = 128;
    public static final int MAX_LOCK_MESSAGE_LENGTH = 512;

    private CloneLinkUtils() {
    }

    /**
     * Trims, lowercases with the root locale, keeps only a-z, 0-9 and _ - . : /, turns whitespace
     * runs into one underscore, drops other characters, then strips trailing underscores and caps
     * the length at 128; for example "My Link!  A" becomes "my_link_a".
     */
    public static String normalizeLinkId(String raw) {
        if (raw == null) {
            return "";
        }

        StringBuilder sanitized = new StringBuilder();
        String normalized = raw.trim().toLowerCase(Locale.ROOT);
        boolean previousWasUnderscore = false;

        for (int i = 0; i < normalized.length(); i++) {
            char current = normalized.charAt(i);
            boolean valid = (current >= 'a' && current <= 'z')
                    || (current >= '0' && current <= '9')
                    || current == '_'
                    || current == '-'
                    || current == '.'
                    || current == ':'
                    || current == '/';

            if (valid) {
                sanitized.append(current);
                previousWasUnderscore = false;
                continue;
            }

            if (Character.isWhitespace(current)) {
                // The length check stops whitespace from producing a leading underscore; the flag
                // tracks only generated underscores, so a literal "_" followed by a space gives
                // "__".
                if (!previousWasUnderscore && sanitized.length() > 0) {
                    sanitized.append('_');
                    previousWasUnderscore = true;
                }
            }
        }

        String result = sanitized.toString();
        // Stripping happens before truncation, so cutting at 128 characters can still leave a
        // trailing underscore.
        while (result.endsWith("_")) {
            result = result.substring(0, result.length() - 1);
        }
        if (result.length() > MAX_LINK_ID_LENGTH) {
            result = result.substring(0, MAX_LINK_ID_LENGTH);
        }
        return result;
    }

    /**
     * Splits on commas and normalizes each part; for example "A, b ,a" gives ["a", "b"].
     */
    public static List<String> parseRequiredDefeatIds(String raw) {
        if (raw == null || raw.isBlank()) {
            return List.of();
        }

        String[] parts = raw.split(",");
        List<String> ids = new ArrayList<>();
        for (String part : parts) {
            String normalized = normalizeLinkId(part);
            if (!normalized.isBlank()) {
                ids.add(normalized);
            }
        }
        return deduplicate(ids);
    }

    /**
     * Drops blanks and the link's own normalized id; for example self "Boss" with ["boss", "x"]
     * gives ["x"].
     */
    public static List<String> normalizeRequiredDefeatIds(Collection<String> rawIds, String selfLinkId) {
        if (rawIds == null || rawIds.isEmpty()) {
            return List.of();
        }

        String normalizedSelf = normalizeLinkId(selfLinkId);
        Set<String> unique = new LinkedHashSet<>();
        for (String rawId : rawIds) {
            String normalized = normalizeLinkId(rawId);
            if (normalized.isBlank() || normalized.equals(normalizedSelf)) {
                continue;
            }
            unique.add(normalized);
        }
        return List.copyOf(unique);
    }

    public static String sanitizeLockMessage(String raw) {
        if (raw == null) {
            return "";
        }
        String sanitized = raw.trim();
        // The cap counts UTF-16 chars, so a surrogate pair at the boundary can be split.
        if (sanitized.length() > MAX_LOCK_MESSAGE_LENGTH) {
            sanitized = sanitized.substring(0, MAX_LOCK_MESSAGE_LENGTH);
        }
        return sanitized;
    }

    public static String formatIdList(Collection<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        return String.join(", ", ids);
    }

    public static String applyLockMessageTemplate(String rawMessage, String cloneName, Collection<String> missingIds) {
        String sanitized = sanitizeLockMessage(rawMessage);
        if (sanitized.isBlank()) {
            return "";
        }
        // A null clone name becomes empty, and missing ids are joined with ", "; for example "Beat
        // %missing%" with ["a", "b"] gives "Beat a, b".
        return sanitized
                .replace("%missing%", formatIdList(missingIds))
                .replace("%clone%", cloneName != null ? cloneName : "")
                .replace("%clone_name%", cloneName != null ? cloneName : "");
    }

    private static List<String> deduplicate(Collection<String> rawIds) {
        if (rawIds == null || rawIds.isEmpty()) {
            return List.of();
        }
        return List.copyOf(new LinkedHashSet<>(rawIds));
    }
}
