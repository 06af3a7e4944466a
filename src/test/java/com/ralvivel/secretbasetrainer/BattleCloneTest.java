/*
 * Drives the mod end to end against an in-memory level. The mod is started once for the class so
 * the registry holders resolve. Each placement test makes a player holding a Battle Clone, uses
 * it, and checks the returned result, the spawned entity and the chat message. Other tests check
 * the copied config on a stack, the lines the Jade plugin gives for a clone, and that owner,
 * settings and record survive saving and loading. JUnit makes a new instance per test, so each
 * test gets a fresh level and getAllEntities().get(0) is the clone that test placed.
 */
package com.ralvivel.secretbasetrainer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ralvivel.secretbasetrainer.compat.JadePlugin;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.item.BattleCloneItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BattleCloneTest {
    private final ServerLevel level = new ServerLevel(64.0, new DimensionDataStorage(new HashMap<>()));

    /**
     * Runs once. Posting RegisterEvent after constructing the mod binds both holders, and loading
     * the English file lets getString() return the texts the assertions compare against.
     */
    @BeforeAll
    static void startMod() {
        IEventBus modEventBus = BusBuilder.builder().build();
        new CobblemonSecretBaseTrainer(modEventBus);
        modEventBus.post(new RegisterEvent());
        Language.loadFromJson(BattleCloneTest.class.getResourceAsStream(
                "/assets/cobblemon_secret_base_trainer/lang/en_us.json"));
    }

    /**
     * Puts the player at x 0, y 64, z 0 with the given look and a fresh Battle Clone stack in the
     * main hand. Passing withPokemon false leaves the party empty, which the refusal test needs.
     */
    private ServerPlayer player(ServerLevel playerLevel, boolean withPokemon, float yaw, float pitch) {
        ServerPlayer player = new ServerPlayer(playerLevel, "Steve");
        player.moveTo(0.0, 64.0, 0.0, yaw, pitch);
        if (withPokemon) {
            Cobblemon.INSTANCE.getStorage().getParty(player).add(new Pokemon());
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CobblemonSecretBaseTrainer.BATTLE_CLONE_ITEM.get()));
        return player;
    }

    /**
     * Uses whatever is in the main hand, as a right-click would.
     */
    private static InteractionResultHolder<ItemStack> use(ServerLevel useLevel, ServerPlayer player) {
        return player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(useLevel, player, InteractionHand.MAIN_HAND);
    }

    /**
     * Sets only format, AI and cooldown. All other settings read as defaults, which the Jade tests
     * rely on to leave their lines out.
     */
    private static CompoundTag config(String format, String ai, int cooldown) {
        CompoundTag config = new CompoundTag();
        config.putString("BattleFormat", format);
        config.putString("AIDifficulty", ai);
        config.putInt("BattleCooldownMinutes", cooldown);
        return config;
    }

    /**
     * Takes the place of Jade's registration by calling every provider the plugin registers,
     * whatever entity class it names, on the given entity. It collects each line's text in order
     * and passes null as the last argument.
     */
    private static List<String> jadeLines(Entity looked) {
        List<String> lines = new ArrayList<>();
        new JadePlugin().registerClient((provider, entityClass) -> provider.appendTooltip(
                line -> lines.add(line.getString()), () -> looked, null));
        return lines;
    }

    @Test
    void registryEventMakesTheItemAndEntityType() {
        assertInstanceOf(BattleCloneItem.class, CobblemonSecretBaseTrainer.BATTLE_CLONE_ITEM.get());
        // create(level) goes through the factory given to the entity type builder, so this checks
        // the entity registration as well.
        assertInstanceOf(BattleCloneEntity.class, CobblemonSecretBaseTrainer.BATTLE_CLONE.get().create(level));
    }

    @Test
    void placesAConfiguredCloneWhereTheLookMeetsTheGroundFacingThePlayer() {
        ServerPlayer player = player(level, true, 90.0f, 30.0f);
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        BattleCloneItem.setCopiedCloneConfig(stack, config("GEN_9_SINGLES", "easy", 0));

        InteractionResultHolder<ItemStack> result = use(level, player);

        assertEquals(InteractionResult.SUCCESS, result.getResult());
        // The very same stack object comes back, not a replacement.
        assertSame(stack, result.getObject());
        BattleCloneEntity clone = (BattleCloneEntity) level.getAllEntities().get(0);
        assertEquals(-2.806, clone.getX(), 0.001);
        assertEquals(64.0, clone.getY(), 0.001);
        assertEquals(0.0, clone.getZ(), 0.001);
        assertEquals(-90.0f, clone.getYRot());
        assertTrue(clone.isConfigured());
        assertEquals("GEN_9_SINGLES", clone.getBattleFormat());
        assertEquals("Placed Steve's Battle Clone at -2.8, 64.0, 0.0",
                player.getReceivedMessages().get(0).getString());
    }

    @Test
    void refusesAPlayerWithoutPokemon() {
        ServerPlayer player = player(level, false, 0.0f, 30.0f);

        InteractionResultHolder<ItemStack> result = use(level, player);

        assertEquals(InteractionResult.FAIL, result.getResult());
        assertSame(player.getItemInHand(InteractionHand.MAIN_HAND), result.getObject());
        // A refused use spawns nothing.
        assertTrue(level.getAllEntities().isEmpty());
        assertEquals("You need at least one Pok\u00e9mon to create a Battle Clone!",
                player.getReceivedMessages().get(0).getString());
    }

    @Test
    void aLookThatHitsNothingPlacesTheClone3BlocksAheadAtEyeHeight() {
        use(level, player(level, true, 0.0f, 0.0f));

        Entity clone = level.getAllEntities().get(0);
        assertEquals(0.0, clone.getX(), 0.001);
        assertEquals(65.62, clone.getY(), 0.001);
        assertEquals(3.0, clone.getZ(), 0.001);
        assertFalse(((BattleCloneEntity) clone).isConfigured());
    }

    @Test
    void aLevelThatRefusesTheEntityGivesSpawnFailed() {
        // This level refuses every entity, which reaches the item's branch for a failed spawn.
        ServerLevel refusing = new ServerLevel(64.0, new DimensionDataStorage(new HashMap<>())) {
            @Override
            public boolean addFreshEntity(Entity entity) {
                return false;
            }
        };
        ServerPlayer player = player(refusing, true, 0.0f, 30.0f);

        assertEquals(InteractionResult.FAIL, use(refusing, player).getResult());
        assertEquals("The Battle Clone could not be placed here.", player.getReceivedMessages().get(0).getString());
    }

    @Test
    void copiedConfigOnAStackDrivesTheGlintAndHoverLines() {
        BattleCloneItem item = CobblemonSecretBaseTrainer.BATTLE_CLONE_ITEM.get();
        ItemStack stack = new ItemStack(item);
        BattleCloneItem.setCopiedCloneConfig(stack, new CompoundTag());
        assertFalse(BattleCloneItem.hasCopiedCloneConfig(stack));
        assertNull(BattleCloneItem.getCopiedCloneConfig(stack));
        assertFalse(item.isFoil(stack));

        BattleCloneItem.setCopiedCloneConfig(stack, config("GEN_9_DOUBLES", "hard", 5));
        BattleCloneItem.getCopiedCloneConfig(stack).putString("BattleFormat", "changed");

        assertEquals("GEN_9_DOUBLES", BattleCloneItem.getCopiedCloneConfig(stack).getString("BattleFormat"));
        assertTrue(item.isFoil(stack));
        List<Component> hoverLines = new ArrayList<>();
        // The context and tooltip flag are passed as null. The lines depend only on the stack.
        item.appendHoverText(stack, null, hoverLines, null);
        assertEquals(List.of("Use to place a clone of yourself for others to battle", "Holds a copied clone configuration"),
                hoverLines.stream().map(Component::getString).toList());
    }

    @Test
    void jadeShowsOnlyTheNoticeForAnUnconfiguredClone() {
        // Made with the owner constructor and no config, so only the notice line is expected.
        BattleCloneEntity clone = new BattleCloneEntity(level, player(level, true, 0, 0), new Vec3(0, 64, 0), 0);

        assertEquals(List.of("Not configured yet"), jadeLines(clone));
    }

    @Test
    void jadeShowsAConfiguredCloneInOrder() {
        CompoundTag config = config("GEN_9_TRIPLES", "Extreme", 15);
        config.putString("BattleFormatCustom", "Gym Rules");
        config.putBoolean("Level50Forced", true);
        config.putInt("LevelLimit", 50);
        config.putBoolean("TeamSizeEnabled", true);
        config.putInt("TeamSizeLimit", 4);
        config.putBoolean("NoBagItems", true);
        config.putBoolean("NoHeldItems", true);
        BattleCloneEntity clone = new BattleCloneEntity(level, player(level, true, 0, 0), new Vec3(0, 64, 0), 0);
        clone.applyCopiedConfiguration(config);

        assertEquals(List.of("Format: Triple Battle", "Rules: Gym Rules", "AI: Extreme", "Level cap: 50",
                "Team size: 4", "Restrictions: No Bag Items No Held Items", "Record: 0 wins, 0 losses",
                "Cooldown: 15 min"), jadeLines(clone));
    }

    @Test
    void jadeShowsUnknownValuesAsGivenAndHidesAZeroCooldown() {
        BattleCloneEntity clone = new BattleCloneEntity(level, player(level, true, 0, 0), new Vec3(0, 64, 0), 0);
        clone.applyCopiedConfiguration(config("GEN_8_SINGLES", "Brutal", 0));

        assertEquals(List.of("Format: GEN_8_SINGLES", "AI: Brutal", "Record: 0 wins, 0 losses"), jadeLines(clone));
    }

    @Test
    void ownerSettingsAndRecordComeBackAfterTheHostSavesAndLoadsTheClone() {
        ServerPlayer owner = player(level, true, 0, 0);
        BattleCloneEntity clone = new BattleCloneEntity(level, owner, new Vec3(0, 64, 0), 0);
        clone.applyCopiedConfiguration(config("GEN_9_DOUBLES", "medium", 3));
        CompoundTag saved = clone.saveWithoutId(new CompoundTag());
        // getCompound returns the nested Settings tag itself here, so these puts change what is
        // loaded below.
        saved.getCompound("Settings").putInt("Wins", 4);
        saved.getCompound("Settings").putInt("Losses", 2);

        BattleCloneEntity loaded = CobblemonSecretBaseTrainer.BATTLE_CLONE.get().create(level);
        loaded.load(saved);
        loaded.applyCopiedConfiguration(config("GEN_9_SINGLES", "easy", 1));
        BattleCloneEntity reloaded = CobblemonSecretBaseTrainer.BATTLE_CLONE.get().create(level);
        reloaded.load(loaded.saveWithoutId(new CompoundTag()));

        CompoundTag resaved = reloaded.saveWithoutId(new CompoundTag());
        assertEquals(owner.getUUID(), resaved.getUUID("Owner"));
        assertEquals("Steve", resaved.getString("OwnerName"));
        assertEquals(clone.getUUID(), reloaded.getUUID());
        assertEquals("GEN_9_SINGLES", reloaded.getBattleFormat());
        assertEquals(4, reloaded.getWins());
        assertEquals(2, reloaded.getLosses());
    }
}
