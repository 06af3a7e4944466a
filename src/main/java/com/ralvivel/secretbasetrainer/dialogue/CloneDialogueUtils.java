/*
 * Bounds and normalises lists of clone dialogue entries and converts them to and from JSON with
 * Gson. sanitize applies the size caps below, trims text and drops empty items. toJson and
 * fromJson both route through it, so data written or read always stays within the caps.
 */
package com.ralvivel.secretbasetrainer.dialogue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class CloneDialogueUtils {
    /**
     * Caps applied by sanitize: at most 12 kept entries and 3 kept options per entry, plus
     * character limits on trimmed texts and commands.
     */
    public static final int MAX_STEPS = 12;
    public static final int MAX_OPTIONS_PER_STEP = 3;
    public static final int MAX_TEXT_LENGTH = 440;
    public static final int MAX_OPTION_TEXT_LENGTH = 180;
    public static final int MAX_COMMAND_LENGTH = 440;

    private static final Gson GSON = new Gson();
    private static final Type ENTRY_LIST_TYPE = new TypeToken<List<CloneDialogueEntry>>() {}.getType();

    private CloneDialogueUtils() {
    }

    public static List<CloneDialogueEntry> sanitize(List<CloneDialogueEntry> raw) {
        List<CloneDialogueEntry> output = new ArrayList<>();
        if (raw == null || raw.isEmpty()) {
            return output;
        }

        for (CloneDialogueEntry rawEntry : raw) {
            // The cap counts kept entries, so null or empty entries skipped below do not use up
            // any of the 12 slots.
            if (output.size() >= MAX_STEPS) {
                break;
            }
            if (rawEntry == null) {
                continue;
            }

            String line = clamp(rawEntry.text(), MAX_TEXT_LENGTH);
            List<CloneDialogueOption> options = new ArrayList<>();
            if (rawEntry.options() != null) {
                for (CloneDialogueOption rawOption : rawEntry.options()) {
                    if (options.size() >= MAX_OPTIONS_PER_STEP) {
                        break;
                    }
                    if (rawOption == null) {
                        continue;
                    }
                    String optionText = clamp(rawOption.text(), MAX_OPTION_TEXT_LENGTH);
                    String optionCommand = clamp(rawOption.command(), MAX_COMMAND_LENGTH);
                    // An option whose trimmed text is empty is dropped even when it has a command;
                    // startBattleOnSelect and jumpToLine pass through unchanged.
                    if (optionText.isEmpty()) {
                        continue;
                    }
                    options.add(new CloneDialogueOption(
                            optionText,
                            optionCommand,
                            rawOption.startBattleOnSelect(),
                            rawOption.jumpToLine()
                    ));
                }
            }

            // An entry is kept with empty text if it still has options, or with no options if it
            // has text.
            if (line.isEmpty() && options.isEmpty()) {
                continue;
            }
            output.add(new CloneDialogueEntry(line, options, rawEntry.oncePerPlayer()));
        }

        return output;
    }

    public static String toJson(List<CloneDialogueEntry> entries) {
        return GSON.toJson(sanitize(entries));
    }

    public static List<CloneDialogueEntry> fromJson(String json) {
        if (json == null || json.isBlank()) {
            return new ArrayList<>();
        }
        try {
            // Gson returns null for the literal JSON null, which sanitize turns into an empty
            // list; any parse error also yields an empty list.
            List<CloneDialogueEntry> parsed = GSON.fromJson(json, ENTRY_LIST_TYPE);
            return sanitize(parsed);
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    /**
     * Null becomes empty; otherwise the input is trimmed first and then cut to maxLength. For
     * example, a 500-character text keeps its first 440 characters after trimming.
     */
    private static String clamp(String input, int maxLength) {
        if (input == null) {
            return "";
        }
        String trimmed = input.trim();
        if (trimmed.length() <= maxLength) {
            return trimmed;
        }
        return trimmed.substring(0, maxLength);
    }
}
