/*
 * Runs the mod outside the game as a console demo. It builds a mod event bus, constructs the mod
 * so its deferred registers attach to that bus, posts a RegisterEvent to fill them, and loads the
 * English language file so printed lines show text. It then builds a level and a player with one
 * Pokémon, writes a copied clone config onto a Battle Clone stack held in the main hand, and
 * prints the stack's hover lines. It then uses the item and prints the chat messages the player
 * received. Last, it hands the Jade plugin a registration callback that prints the tooltip of
 * every matching entity in the level.
 */
package com.ralvivel.secretbasetrainer.example;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.compat.JadePlugin;
import com.ralvivel.secretbasetrainer.item.BattleCloneItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does the game's part: starts the mod, has a player place a Battle Clone that carries a copied
 * config, and shows what Jade shows for the clone.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws IOException {
        IEventBus modEventBus = BusBuilder.builder().build();
        // Construction must come before the post. The RegisterEvent is what binds
        // BATTLE_CLONE_ITEM, which is read further down, and posting it earlier would leave no
        // listener to fill the holders.
        new CobblemonSecretBaseTrainer(modEventBus);
        modEventBus.post(new RegisterEvent());
        try (InputStream english = Example.class.getResourceAsStream(
                "/assets/cobblemon_secret_base_trainer/lang/en_us.json")) {
            Language.loadFromJson(english);
        }

        ServerLevel overworld = new ServerLevel(64.0, new DimensionDataStorage(new HashMap<>()));
        ServerPlayer player = new ServerPlayer(overworld, "Steve");
        // Yaw 90 faces negative x and pitch 30 looks down, as in the placement test, so the look
        // can reach the ground instead of falling back to the spot three blocks ahead.
        player.moveTo(0.5, 64.0, 0.5, 90.0f, 30.0f);
        // The item refuses a player whose party is empty, so one Pokémon is added before the use.
        Cobblemon.INSTANCE.getStorage().getParty(player).add(new Pokemon());

        // Each key is one that BattleCloneEntity's getters read back from its settings tag, so
        // they show up in the Jade lines.
        CompoundTag copiedConfig = new CompoundTag();
        copiedConfig.putString("BattleFormat", "GEN_9_DOUBLES");
        copiedConfig.putString("BattleFormatCustom", "Secret Base League");
        copiedConfig.putString("AIDifficulty", "hard");
        copiedConfig.putBoolean("Level50Forced", true);
        copiedConfig.putInt("LevelLimit", 50);
        copiedConfig.putBoolean("TeamSizeEnabled", true);
        copiedConfig.putInt("TeamSizeLimit", 3);
        copiedConfig.putBoolean("Monotype", true);
        copiedConfig.putBoolean("NoLegendary", true);
        copiedConfig.putInt("BattleCooldownMinutes", 10);
        ItemStack battleClone = new ItemStack(CobblemonSecretBaseTrainer.BATTLE_CLONE_ITEM.get());
        BattleCloneItem.setCopiedCloneConfig(battleClone, copiedConfig);
        player.setItemInHand(InteractionHand.MAIN_HAND, battleClone);

        System.out.println("Battle Clone item:");
        List<Component> hoverLines = new ArrayList<>();
        battleClone.getItem().appendHoverText(battleClone, null, hoverLines, null);
        hoverLines.forEach(line -> System.out.println("  " + line.getString()));

        // The returned result is ignored. The outcome is read from the chat messages the use sent
        // to the player.
        battleClone.getItem().use(overworld, player, InteractionHand.MAIN_HAND);
        player.getReceivedMessages().forEach(message -> System.out.println(message.getString()));

        System.out.println("Jade, looking at the clone:");
        // The lambda takes the place of Jade's registration. For each provider and entity class it
        // receives, it picks the level's entities of that class and asks the provider to append
        // its tooltip, passing a printing line sink, a supplier of that entity and null.
        new JadePlugin().registerClient((provider, entityClass) -> overworld.getAllEntities().stream()
                .filter(entityClass::isInstance)
                .forEach(clone -> provider.appendTooltip(
                        line -> System.out.println("  " + line.getString()), () -> clone, null)));
    }
}
