/*
 * Item that places a battle clone of the player using it, and can carry a copied clone
 * configuration in its custom data. use runs on the server: it refuses when the player's party is
 * empty, ray-casts to find a spot, builds a BattleCloneEntity facing the player, applies any
 * stored config and then spawns it. The static helpers write and read the config under two
 * custom-data keys. isFoil and appendHoverText use the same check to add a glint and a tooltip
 * line.
 */
package com.ralvivel.secretbasetrainer.item;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;
import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class BattleCloneItem extends Item {
    /**
     * Custom-data keys: the flag marks a stack as copied, and the config key holds the compound
     * tag that is applied to new clones.
     */
    public static final String COPIED_CLONE_FLAG_KEY = "SecretBaseTrainerCopiedClone";
    public static final String COPIED_CLONE_CONFIG_KEY = "SecretBaseTrainerCopiedCloneConfig";

    public BattleCloneItem(Properties properties) {
        super(properties);
        CobblemonSecretBaseTrainer.LOGGER.debug("BattleCloneItem created!");
    }

    public static void setCopiedCloneConfig(ItemStack stack, CompoundTag cloneConfigTag) {
        // Null or empty configs leave the stack untouched, so neither the flag nor the glint is
        // set for them.
        if (cloneConfigTag == null || cloneConfigTag.isEmpty()) {
            return;
        }

        // copyTag works on a copy, so the edited root must be written back with stack.set for the
        // change to persist; other custom data on the stack is kept.
        CompoundTag customRoot = stack
                .getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag();
        customRoot.put(COPIED_CLONE_CONFIG_KEY, cloneConfigTag.copy());
        customRoot.putBoolean(COPIED_CLONE_FLAG_KEY, true);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(customRoot));
        stack.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
    }

    public static boolean hasCopiedCloneConfig(ItemStack stack) {
        CompoundTag customRoot = stack
                .getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag();
        // Returns true if either key is present, so a stack with only the flag counts as copied
        // even though getCopiedCloneConfig returns null for it.
        return customRoot.contains(COPIED_CLONE_CONFIG_KEY, Tag.TAG_COMPOUND)
                || customRoot.getBoolean(COPIED_CLONE_FLAG_KEY);
    }

    public static CompoundTag getCopiedCloneConfig(ItemStack stack) {
        CompoundTag customRoot = stack
                .getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag();
        if (!customRoot.contains(COPIED_CLONE_CONFIG_KEY, Tag.TAG_COMPOUND)) {
            return null;
        }
        // Returns a copy, so callers can change it without touching the stack's data; the result
        // is null when the key is missing or is not a compound.
        return customRoot.getCompound(COPIED_CLONE_CONFIG_KEY).copy();
    }
    
    /**
     * Returning PASS on block clicks lets the game fall through to use, so placement goes through
     * the same ray-cast path.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Let use() handle spawning
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        CobblemonSecretBaseTrainer.LOGGER.debug("BattleCloneItem.use() called!");
        ItemStack itemStack = player.getItemInHand(hand);
        
        // Only process on server side
        if (!level.isClientSide && level instanceof ServerLevel serverLevel && player instanceof ServerPlayer serverPlayer) {
            CobblemonSecretBaseTrainer.LOGGER.debug("Server-side use detected!");
            
            // Check if player has Pokemon
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(serverPlayer);
            // toGappyList keeps empty party slots as null, so the party counts as empty only when
            // every slot is null.
            if (party.toGappyList().stream().allMatch(Objects::isNull)) {
                player.sendSystemMessage(Component.literal("You need at least one Pok\u00e9mon to create a Battle Clone!"));
                return InteractionResultHolder.fail(itemStack);
            }

            Vec3 eyePos = player.getEyePosition(1.0f);
            Vec3 lookVec = player.getLookAngle();
            // The ray reaches up to 10 blocks along the view direction, hitting block outlines and
            // ignoring fluids.
            Vec3 endPos = eyePos.add(lookVec.scale(10.0));
            BlockHitResult hitResult = level.clip(new ClipContext(
                    eyePos,
                    endPos,
                    ClipContext.Block.OUTLINE,
                    ClipContext.Fluid.NONE,
                    player
            ));

            Vec3 spawnPos;
            if (hitResult.getType() == HitResult.Type.BLOCK) {
                spawnPos = hitResult.getLocation();
            } else {
                // With no block in reach, the clone is placed 3 blocks straight ahead of the
                // player's eyes.
                spawnPos = eyePos.add(lookVec.scale(3.0));
            }
            
            // Create the battle clone entity turned to face back toward the player
            float playerYaw = Mth.wrapDegrees(player.getYRot());
            // Adding 180 degrees turns the clone to face the player, and wrapDegrees keeps the
            // result in range. For example, a yaw of 90 gives 270, which wraps to -90.
            float cloneYaw = Mth.wrapDegrees(playerYaw + 180.0f);
            BattleCloneEntity battleClone = new BattleCloneEntity(serverLevel, serverPlayer, spawnPos, cloneYaw);

            // Copy settings from copied item if present
            CompoundTag cloneConfig = getCopiedCloneConfig(itemStack);
            // The stored config is applied before the entity is added to the level, so the clone
            // spawns already set up.
            if (cloneConfig != null && !cloneConfig.isEmpty()) {
                battleClone.applyCopiedConfiguration(cloneConfig);
            }
            
            // Set the entity position and rotation to match placement
            battleClone.moveTo(spawnPos.x, spawnPos.y, spawnPos.z, cloneYaw, 0.0f);
            
            // Spawn the entity
            boolean spawned = serverLevel.addFreshEntity(battleClone);
            
            // addFreshEntity returns false when the level rejects the entity; each outcome sends
            // its own chat message and returns a matching success or fail result.
            if (spawned) {
                player.sendSystemMessage(Component.literal("Placed " + serverPlayer.getName().getString() +
                        "'s Battle Clone at " + String.format("%.1f, %.1f, %.1f", spawnPos.x, spawnPos.y, spawnPos.z)));
                return InteractionResultHolder.success(itemStack);
            } else {
                player.sendSystemMessage(Component.translatable("message.cobblemon-secret-base-trainer.spawn_failed"));
                return InteractionResultHolder.fail(itemStack);
            }
        }
        
        // On the client, or when the level or player is not the server type, the method passes
        // without acting.
        return InteractionResultHolder.pass(itemStack);
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // The glint follows the same check as the tooltip line, in addition to whatever the base
        // item reports.
        return hasCopiedCloneConfig(stack) || super.isFoil(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        tooltipComponents.add(Component.translatable("item.cobblemon_secret_base_trainer.battle_clone.desc"));
        if (hasCopiedCloneConfig(stack)) {
            tooltipComponents.add(Component.translatable("item.cobblemon_secret_base_trainer.battle_clone.copied_config"));
        }
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }
}
