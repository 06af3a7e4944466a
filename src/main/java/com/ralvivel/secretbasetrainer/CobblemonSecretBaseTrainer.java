/*
 * Mod entry point that owns two deferred registers, one for items and one for entity types, each
 * holding a single entry with id battle_clone, and attaches both to the mod event bus in its
 * constructor.
 */
package com.ralvivel.secretbasetrainer;

import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;
import com.ralvivel.secretbasetrainer.item.BattleCloneItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(CobblemonSecretBaseTrainer.MOD_ID)
public class CobblemonSecretBaseTrainer {
    public static final String MOD_ID = "cobblemon_secret_base_trainer";
    public static final Logger LOGGER = LoggerFactory.getLogger(CobblemonSecretBaseTrainer.class);

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, MOD_ID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, MOD_ID);

    /**
     * The supplier only runs when the bus posts RegisterEvent. Until then, get() on this holder
     * has no value to return.
     */
    public static final DeferredHolder<Item, BattleCloneItem> BATTLE_CLONE_ITEM =
            ITEMS.register("battle_clone", () -> new BattleCloneItem(new Item.Properties()));
    /**
     * The factory is the (EntityType, Level) constructor, which create(level) uses, so clones made
     * that way have no owner until a save is loaded.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BattleCloneEntity>> BATTLE_CLONE =
            ENTITY_TYPES.register("battle_clone",
                    () -> EntityType.Builder.<BattleCloneEntity>of(BattleCloneEntity::new, MobCategory.MISC).build("battle_clone"));

    /**
     * This must run with the mod bus before RegisterEvent is posted, or neither register is
     * filled.
     */
    public CobblemonSecretBaseTrainer(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
    }
}
