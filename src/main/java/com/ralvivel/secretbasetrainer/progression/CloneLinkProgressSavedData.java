/*
 * Keeps per-player progress as two maps from player UUID to sets of normalized link ids, one for
 * defeated links and one for talked links, held in a single instance in the overworld's data
 * storage. get hands out that shared instance, which the storage either builds empty or rebuilds
 * through load from the saved tag. The query methods read the maps, while grant, grantTalked,
 * revoke and reset change them and call setDirty only when something changed, so that save writes
 * the new state out. Ids going in or being looked up pass through CloneLinkUtils.normalizeLinkId,
 * so differences in case or spacing still match the same stored entry.
 */
package com.ralvivel.secretbasetrainer.progression;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public final class CloneLinkProgressSavedData extends SavedData {
    private static final String DATA_NAME = "battle_clone_link_progress";
    /**
     * Pairs the no-argument constructor, used when nothing is saved yet, with load, used when a
     * saved tag exists.
     */
    private static final Factory<CloneLinkProgressSavedData> FACTORY = new Factory<>(
            CloneLinkProgressSavedData::new,
            CloneLinkProgressSavedData::load,
            DataFixTypes.LEVEL
    );

    /**
     * Both maps never hold an empty set: load skips empty results, grant adds to the set it
     * creates, revoke drops a set once emptied, and reset removes whole entries.
     */
    private final Map<UUID, Set<String>> defeatedLinkIdsByPlayer = new HashMap<>();
    private final Map<UUID, Set<String>> talkedLinkIdsByPlayer = new HashMap<>();

    public static CloneLinkProgressSavedData get(MinecraftServer server) {
        DimensionDataStorage storage = server.overworld().getDataStorage();
        // computeIfAbsent returns the already loaded instance on later calls, so every caller
        // shares one object and one state across all dimensions.
        return storage.computeIfAbsent(FACTORY, DATA_NAME);
    }

    private static CloneLinkProgressSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        CloneLinkProgressSavedData data = new CloneLinkProgressSavedData();
        // getList yields an empty list when the key is absent, so a tag with no players loads as
        // empty progress.
        ListTag playersTag = tag.getList("Players", Tag.TAG_COMPOUND);
        for (int i = 0; i < playersTag.size(); i++) {
            CompoundTag playerTag = playersTag.getCompound(i);
            // Entries lacking a UUID are skipped rather than failing the whole load.
            if (!playerTag.hasUUID("Player")) {
                continue;
            }
            UUID playerId = playerTag.getUUID("Player");

            ListTag idsTag = playerTag.getList("DefeatedLinkIds", Tag.TAG_STRING);
            Set<String> normalizedIds = new LinkedHashSet<>();
            for (int j = 0; j < idsTag.size(); j++) {
                // Ids are normalized again on load, so stored entries that normalize to blank are
                // dropped and entries that normalize alike collapse into one.
                String normalized = CloneLinkUtils.normalizeLinkId(idsTag.getString(j));
                if (!normalized.isBlank()) {
                    normalizedIds.add(normalized);
                }
            }
            // Only non-empty sets are stored, which keeps the no-empty-set rule of the maps.
            if (!normalizedIds.isEmpty()) {
                data.defeatedLinkIdsByPlayer.put(playerId, normalizedIds);
            }

            ListTag talkedIdsTag = playerTag.getList("TalkedLinkIds", Tag.TAG_STRING);
            Set<String> normalizedTalkedIds = new LinkedHashSet<>();
            for (int j = 0; j < talkedIdsTag.size(); j++) {
                String normalized = CloneLinkUtils.normalizeLinkId(talkedIdsTag.getString(j));
                if (!normalized.isBlank()) {
                    normalizedTalkedIds.add(normalized);
                }
            }
            if (!normalizedTalkedIds.isEmpty()) {
                data.talkedLinkIdsByPlayer.put(playerId, normalizedTalkedIds);
            }
        }
        return data;
    }

    public boolean hasDefeatedLinkId(UUID playerId, String linkId) {
        String normalized = CloneLinkUtils.normalizeLinkId(linkId);
        if (playerId == null || normalized.isBlank()) {
            return false;
        }
        // getOrDefault with an empty set answers for unknown players without adding a map entry.
        return defeatedLinkIdsByPlayer.getOrDefault(playerId, Set.of()).contains(normalized);
    }

    /**
     * Returns normalized required ids the player has not defeated, in first-seen order with no
     * duplicates; for example required ["Gym A", "gym_a", "b"] with defeated {"b"} gives
     * ["gym_a"].
     */
    public List<String> getMissingRequiredIds(UUID playerId, List<String> requiredIds) {
        if (playerId == null || requiredIds == null || requiredIds.isEmpty()) {
            return List.of();
        }
        Set<String> defeatedIds = defeatedLinkIdsByPlayer.getOrDefault(playerId, Set.of());
        return getMissingRequiredIds(defeatedIds, requiredIds);
    }


    public boolean hasTalkedLinkId(UUID playerId, String linkId) {
        String normalized = CloneLinkUtils.normalizeLinkId(linkId);
        if (playerId == null || normalized.isBlank()) {
            return false;
        }
        return talkedLinkIdsByPlayer.getOrDefault(playerId, Set.of()).contains(normalized);
    }

    public List<String> getMissingRequiredTalkedIds(UUID playerId, List<String> requiredIds) {
        if (playerId == null || requiredIds == null || requiredIds.isEmpty()) {
            return List.of();
        }
        Set<String> talkedIds = talkedLinkIdsByPlayer.getOrDefault(playerId, Set.of());
        return getMissingRequiredIds(talkedIds, requiredIds);
    }

    public List<String> getDefeatedLinkIds(UUID playerId) {
        if (playerId == null) {
            return List.of();
        }
        // Returns a sorted unmodifiable copy, so callers get a stable order and cannot change the
        // stored set.
        return defeatedLinkIdsByPlayer.getOrDefault(playerId, Set.of()).stream().sorted().toList();
    }

    public boolean grant(UUID playerId, String linkId) {
        String normalized = CloneLinkUtils.normalizeLinkId(linkId);
        if (playerId == null || normalized.isBlank()) {
            return false;
        }

        // The set is created lazily, and add returns false for an id already present, so a repeat
        // grant returns false and does not mark the data dirty.
        boolean changed = defeatedLinkIdsByPlayer
                .computeIfAbsent(playerId, ignored -> new LinkedHashSet<>())
                .add(normalized);
        if (changed) {
            setDirty();
        }
        return changed;
    }


    /**
     * Same as grant but records the id in the talked map.
     */
    public boolean grantTalked(UUID playerId, String linkId) {
        String normalized = CloneLinkUtils.normalizeLinkId(linkId);
        if (playerId == null || normalized.isBlank()) {
            return false;
        }

        boolean changed = talkedLinkIdsByPlayer
                .computeIfAbsent(playerId, ignored -> new LinkedHashSet<>())
                .add(normalized);
        if (changed) {
            setDirty();
        }
        return changed;
    }

    public boolean revoke(UUID playerId, String linkId) {
        String normalized = CloneLinkUtils.normalizeLinkId(linkId);
        if (playerId == null || normalized.isBlank()) {
            return false;
        }

        Set<String> defeatedIds = defeatedLinkIdsByPlayer.get(playerId);
        if (defeatedIds == null) {
            return false;
        }

        // remove returns false when the id was absent; an emptied set is dropped so the map keeps
        // no empty entries.
        boolean changed = defeatedIds.remove(normalized);
        if (defeatedIds.isEmpty()) {
            defeatedLinkIdsByPlayer.remove(playerId);
        }
        if (changed) {
            setDirty();
        }
        return changed;
    }

    public boolean reset(UUID playerId) {
        if (playerId == null) {
            return false;
        }

        boolean changed = false;
        // Compound assignment evaluates both removals, so the player's defeated and talked
        // progress are always cleared together.
        changed |= defeatedLinkIdsByPlayer.remove(playerId) != null;
        changed |= talkedLinkIdsByPlayer.remove(playerId) != null;
        if (changed) {
            setDirty();
        }
        return changed;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag playersTag = new ListTag();
        // Players are gathered from both maps, since one may have only talked ids or only defeated
        // ids.
        Set<UUID> playerIds = new LinkedHashSet<>();
        playerIds.addAll(defeatedLinkIdsByPlayer.keySet());
        playerIds.addAll(talkedLinkIdsByPlayer.keySet());

        // Sorting players by UUID string and ids alphabetically makes the output identical for
        // identical content, whatever order the hash maps iterate in.
        playerIds.stream()
                .sorted(Comparator.comparing(UUID::toString))
                .forEach(playerId -> {
                    Set<String> defeatedIds = defeatedLinkIdsByPlayer.get(playerId);
                    Set<String> talkedIds = talkedLinkIdsByPlayer.get(playerId);
                    if ((defeatedIds == null || defeatedIds.isEmpty()) && (talkedIds == null || talkedIds.isEmpty())) {
                        return;
                    }

                    CompoundTag playerTag = new CompoundTag();
                    playerTag.putUUID("Player", playerId);

                    // Both lists are written even when one is empty, so load finds each key for
                    // every saved player.
                    ListTag defeatedIdsTag = new ListTag();
                    if (defeatedIds != null) {
                        defeatedIds.stream().sorted().forEach(id -> defeatedIdsTag.add(StringTag.valueOf(id)));
                    }
                    playerTag.put("DefeatedLinkIds", defeatedIdsTag);

                    ListTag talkedIdsTag = new ListTag();
                    if (talkedIds != null) {
                        talkedIds.stream().sorted().forEach(id -> talkedIdsTag.add(StringTag.valueOf(id)));
                    }
                    playerTag.put("TalkedLinkIds", talkedIdsTag);

                    playersTag.add(playerTag);
                });

        tag.put("Players", playersTag);
        return tag;
    }

    /**
     * Normalizes each required id, skips blanks, and keeps those absent from unlockedIds; the
     * LinkedHashSet removes duplicates while keeping first order, and List.copyOf makes the result
     * unmodifiable.
     */
    private List<String> getMissingRequiredIds(Set<String> unlockedIds, List<String> requiredIds) {
        List<String> missing = new ArrayList<>();
        for (String requiredId : requiredIds) {
            String normalized = CloneLinkUtils.normalizeLinkId(requiredId);
            if (!normalized.isBlank() && !unlockedIds.contains(normalized)) {
                missing.add(normalized);
            }
        }
        return List.copyOf(new LinkedHashSet<>(missing));
    }
}
