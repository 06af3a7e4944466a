/*
 * Checks the per-player progress kept in the overworld's data storage: link ids a player has
 * defeated and ids they have talked to. Each id is normalized before it is stored or looked up.
 * All tests in an instance share one worldData map, so a second server built on it loads what the
 * first one saved, as after a restart.
 */
package com.ralvivel.secretbasetrainer.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;
import org.junit.jupiter.api.Test;

class CloneLinkProgressSavedDataTest {
    private final Map<String, CompoundTag> worldData = new HashMap<>();
    private final UUID player = UUID.randomUUID();

    private MinecraftServer startServer() {
        return new MinecraftServer(new ServerLevel(64.0, new DimensionDataStorage(worldData)));
    }

    @Test
    void grantIsTrueAndDirtiesOnlyTheFirstTime() {
        MinecraftServer server = startServer();
        CloneLinkProgressSavedData data = CloneLinkProgressSavedData.get(server);

        assertSame(data, CloneLinkProgressSavedData.get(server));
        // Gym Leader and gym_leader normalize to the same id. The second grant therefore adds
        // nothing, returns false and leaves the data clean.
        assertTrue(data.grant(player, "Gym Leader"));
        assertTrue(data.isDirty());
        data.setDirty(false);
        assertFalse(data.grant(player, "gym_leader"));
        assertFalse(data.isDirty());
        assertTrue(data.hasDefeatedLinkId(player, " GYM LEADER"));
        // Required ids are normalized and deduplicated in order. A and a both become a, and
        // gym_leader is already granted, so a and b remain.
        assertEquals(List.of("a", "b"), data.getMissingRequiredIds(player, List.of("A", "a", "Gym Leader", "b")));
    }

    @Test
    void talkedIdsStandApartAndRevokeAndResetTouchWhatTheySay() {
        CloneLinkProgressSavedData data = CloneLinkProgressSavedData.get(startServer());
        data.grant(player, "boss");
        data.grantTalked(player, "Elder");

        // Talked ids and defeated ids are separate sets: elder was only talked to and boss only
        // defeated. revoke touches only the defeated set, and reset clears both and returns false
        // once nothing is left.
        assertFalse(data.hasDefeatedLinkId(player, "elder"));
        assertEquals(List.of("boss"), data.getMissingRequiredTalkedIds(player, List.of("elder", "boss")));
        assertFalse(data.revoke(player, "elder"));
        assertTrue(data.hasTalkedLinkId(player, "elder"));
        assertTrue(data.revoke(player, "boss"));
        assertTrue(data.getDefeatedLinkIds(player).isEmpty());
        assertTrue(data.reset(player));
        assertFalse(data.hasTalkedLinkId(player, "elder"));
        assertFalse(data.reset(player));
    }

    @Test
    void savedProgressComesBackSortedAndNormalizedAfterARestart() {
        MinecraftServer server = startServer();
        CloneLinkProgressSavedData data = CloneLinkProgressSavedData.get(server);
        data.grant(player, "zeta");
        data.grant(player, "alpha");
        data.grantTalked(player, "elder");
        // save writes the data into worldData under battle_clone_link_progress. A blank id and a
        // mixed-case id are then appended to the saved list so that loading has to clean them.
        server.overworld().getDataStorage().save();
        CompoundTag playerTag = worldData.get("battle_clone_link_progress").getList("Players", Tag.TAG_COMPOUND).getCompound(0);
        playerTag.getList("DefeatedLinkIds", Tag.TAG_STRING).add(StringTag.valueOf("  "));
        playerTag.getList("DefeatedLinkIds", Tag.TAG_STRING).add(StringTag.valueOf("Beta X"));

        CloneLinkProgressSavedData loaded = CloneLinkProgressSavedData.get(startServer());

        // Loading drops the blank, normalizes Beta X to beta_x and returns the ids sorted.
        assertEquals(List.of("alpha", "beta_x", "zeta"), loaded.getDefeatedLinkIds(player));
        assertTrue(loaded.hasTalkedLinkId(player, "elder"));
    }
}
