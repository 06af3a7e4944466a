/*
 * Adds a Jade hover tooltip for battle clone entities on the client. registerClient attaches one
 * shared provider to BattleCloneEntity, and Jade then calls appendTooltip for each clone being
 * looked at. The provider reads the clone's settings through its getters and appends gray lines in
 * a fixed order: format, custom rules, AI difficulty, level cap, team size, restrictions, win/loss
 * record and cooldown. A clone that is not configured gets a single gray line and nothing else.
 */
package com.ralvivel.secretbasetrainer.compat;

import com.ralvivel.secretbasetrainer.entity.BattleCloneEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin
public class JadePlugin implements IWailaPlugin {

    /**
     * Identifier that getUid returns for the provider; it pairs the mod's namespace with the path
     * battle_clone.
     */
    public static final ResourceLocation BATTLE_CLONE_UID =
            ResourceLocation.fromNamespaceAndPath("cobblemon_secret_base_trainer", "battle_clone");

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        // Only BattleCloneEntity instances are bound to the provider, and the one shared INSTANCE
        // serves every clone, so the provider holds no per-entity state.
        registration.registerEntityComponent(BattleCloneComponentProvider.INSTANCE, BattleCloneEntity.class);
    }

    public static class BattleCloneComponentProvider implements IEntityComponentProvider {
        public static final BattleCloneComponentProvider INSTANCE = new BattleCloneComponentProvider();

        @Override
        public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
            // Guards against any other entity being passed in; the pattern also binds the clone
            // for the getters below.
            if (!(accessor.getEntity() instanceof BattleCloneEntity clone)) {
                return;
            }

            // Check if clone is configured
            if (!clone.isConfigured()) {
                // Early return: an unconfigured clone shows only this line, so none of the later
                // sections appear, not even the win/loss record.
                tooltip.add(Component.translatable("jade.cobblemon-secret-base-trainer.not_configured")
                        .withStyle(ChatFormatting.GRAY));
                return;
            }

            String battleFormat = clone.getBattleFormat();
            if (battleFormat != null && !battleFormat.isEmpty()) {
                // Known format ids are shown by their translated label, resolved to a plain string
                // here; any other non-empty value is shown as-is. For example, GEN_9_DOUBLES
                // becomes the translated double-battle label.
                String displayFormat = switch (battleFormat) {
                    case "GEN_9_SINGLES" -> Component.translatable("gui.cobblemon-secret-base-trainer.config.single_battle").getString();
                    case "GEN_9_DOUBLES" -> Component.translatable("gui.cobblemon-secret-base-trainer.config.double_battle").getString();
                    case "GEN_9_TRIPLES" -> Component.translatable("gui.cobblemon-secret-base-trainer.config.triple_battle").getString();
                    default -> battleFormat;
                };
                tooltip.add(Component.translatable("jade.cobblemon-secret-base-trainer.format",
                        displayFormat).withStyle(ChatFormatting.GRAY));
            }

            // Show custom battle rules/league
            String battleFormatCustom = clone.getBattleFormatCustom();
            // Null or empty custom rules skip the line entirely rather than showing an empty
            // value.
            if (battleFormatCustom != null && !battleFormatCustom.isEmpty()) {
                tooltip.add(Component.translatable("jade.cobblemon-secret-base-trainer.rules",
                        battleFormatCustom).withStyle(ChatFormatting.GRAY));
            }

            // Show AI difficulty
            String aiDifficulty = clone.getAIDifficulty();
            if (aiDifficulty != null && !aiDifficulty.isEmpty()) {
                // Color code AI difficulty
                String aiColor = switch (aiDifficulty.toLowerCase()) {
                    // Matching is case-insensitive through toLowerCase, so Hard and HARD both pick
                    // the red code; unknown values fall back to white.
                    case "easy" -> "§a";      // Green
                    case "medium" -> "§e";    // Yellow
                    case "hard" -> "§c";      // Red
                    case "extreme" -> "§4";   // Dark Red
                    default -> "§f";          // White fallback
                };
                // Uses the same lowercase keys as the colour switch; an unrecognised difficulty is
                // shown with its raw text, not lowercased.
                String displayName = switch (aiDifficulty.toLowerCase()) {
                    case "easy" -> Component.translatable("gui.cobblemon-secret-base-trainer.config.ai.easy").getString();
                    case "medium" -> Component.translatable("gui.cobblemon-secret-base-trainer.config.ai.medium").getString();
                    case "hard" -> Component.translatable("gui.cobblemon-secret-base-trainer.config.ai.hard").getString();
                    case "extreme" -> Component.translatable("gui.cobblemon-secret-base-trainer.config.ai.extreme").getString();
                    default -> aiDifficulty;
                };
                // The colour code string is mapped back to an RGB int for the difficulty name
                // only, while the surrounding translated line stays gray. For example, extreme
                // picks §4, which resolves to 0xAA0000; anything unmatched gets 0xFFFFFF.
                tooltip.add(Component.translatable("jade.cobblemon-secret-base-trainer.ai",
                        Component.literal(displayName).withStyle(style -> style.withColor(
                                aiColor.equals("§a") ? 0x55FF55 :
                                aiColor.equals("§e") ? 0xFFFF55 :
                                aiColor.equals("§c") ? 0xFF5555 :
                                aiColor.equals("§4") ? 0xAA0000 : 0xFFFFFF
                        ))).withStyle(ChatFormatting.GRAY));
            }

            // Show level cap
            if (clone.isLevel50Forced()) {
                // The cap line appears only when isLevel50Forced is true, but its number comes
                // from getLevelLimit, so whatever limit is stored is the one shown.
                int levelLimit = clone.getLevelLimit();
                tooltip.add(Component.translatable("jade.cobblemon-secret-base-trainer.level_cap",
                        levelLimit).withStyle(ChatFormatting.GRAY));
            }

            // Show team size limit
            if (clone.isTeamSizeEnabled()) {
                // Shown only when the limit is enabled; the stored size is displayed without any
                // range check.
                int teamSize = clone.getTeamSizeLimit();
                tooltip.add(Component.translatable("jade.cobblemon-secret-base-trainer.team_size",
                        teamSize).withStyle(ChatFormatting.GRAY));
            }

            // Show active restrictions
            List<Component> restrictions = new ArrayList<>();
            // Labels are gathered in this fixed order, so the joined line always lists them in the
            // same sequence.
            if (clone.isMonotype()) {
                restrictions.add(Component.translatable("jade.cobblemon-secret-base-trainer.restriction.monotype"));
            }
            if (clone.isNoLegendary()) {
                restrictions.add(Component.translatable("jade.cobblemon-secret-base-trainer.restriction.no_legends"));
            }
            if (clone.isNoBagItems()) {
                restrictions.add(Component.translatable("jade.cobblemon-secret-base-trainer.restriction.no_bag"));
            }
            if (clone.isNoHeldItems()) {
                restrictions.add(Component.translatable("jade.cobblemon-secret-base-trainer.restriction.no_items"));
            }
            if (!restrictions.isEmpty()) {
                MutableComponent joinedRestrictions = Component.empty();
                // Joins the labels with single spaces, each copied and styled red. For example,
                // with monotype and no-bag set, the line shows those two labels separated by one
                // space.
                for (int i = 0; i < restrictions.size(); i++) {
                    if (i > 0) {
                        joinedRestrictions.append(Component.literal(" "));
                    }
                    joinedRestrictions.append(restrictions.get(i).copy().withStyle(ChatFormatting.RED));
                }
                tooltip.add(Component.translatable("jade.cobblemon-secret-base-trainer.restrictions",
                        joinedRestrictions).withStyle(ChatFormatting.GRAY));
            }

            // Show stats (wins/losses)
            int wins = clone.getWins();
            int losses = clone.getLosses();
            // The record line is always added for configured clones, even at 0 wins and 0 losses.
            tooltip.add(Component.translatable("jade.cobblemon-secret-base-trainer.record",
                    wins, losses).withStyle(ChatFormatting.GRAY));

            // Show cooldown if set
            int cooldown = clone.getBattleCooldownMinutes();
            // Zero or negative minutes mean no cooldown line is shown.
            if (cooldown > 0) {
                tooltip.add(Component.translatable("jade.cobblemon-secret-base-trainer.cooldown",
                        cooldown).withStyle(ChatFormatting.GRAY));
            }
        }

        @Override
        public ResourceLocation getUid() {
            return BATTLE_CLONE_UID;
        }
    }
}
