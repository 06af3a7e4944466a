/*
 * Keeps a placed clone's owner in plain fields, and every setting plus the win and loss record in
 * one CompoundTag held as synced entity data. Each getter reads one key from that tag and gets the
 * tag's default (false, 0 or an empty string) when the key is absent. applyCopiedConfiguration
 * replaces the whole tag with a copy of an incoming config, marks it configured and carries the
 * current record over. Saving writes the owner fields plus a copy of the tag under Settings, and
 * loading puts a copy back into the synced data, so the stored tag and the live one are separate
 * objects.
 */
package com.ralvivel.secretbasetrainer.entity;

import com.ralvivel.secretbasetrainer.CobblemonSecretBaseTrainer;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A player's Battle Clone. Its settings and record live in one synced tag, so the client (and
 * Jade) reads them too.
 */
public class BattleCloneEntity extends Entity {
    /**
     * Starts as an empty tag from defineSynchedData, so until a config arrives every getter
     * returns its default and isConfigured is false.
     */
    private static final EntityDataAccessor<CompoundTag> DATA_SETTINGS =
            SynchedEntityData.defineId(BattleCloneEntity.class, EntityDataSerializers.COMPOUND_TAG);

    /**
     * Null for a clone made by the (type, level) constructor until a loaded save carries Owner.
     * addAdditionalSaveData skips writing it while it is null.
     */
    private UUID ownerUUID;
    private String ownerName = "";

    public BattleCloneEntity(EntityType<? extends BattleCloneEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Yaw sets the facing. Pitch is always 0.
     */
    public BattleCloneEntity(ServerLevel level, ServerPlayer owner, Vec3 position, float yaw) {
        this(CobblemonSecretBaseTrainer.BATTLE_CLONE.get(), level);
        this.ownerUUID = owner.getUUID();
        this.ownerName = owner.getName().getString();
        moveTo(position.x, position.y, position.z, yaw, 0.0f);
    }

    /**
     * Takes the settings of a copied clone and marks this one configured. Wins and losses stay
     * this clone's own.
     */
    public void applyCopiedConfiguration(CompoundTag copiedConfig) {
        // Working on a copy keeps later changes to the caller's tag from reaching this clone.
        CompoundTag settings = copiedConfig.copy();
        settings.putBoolean("Configured", true);
        // The record is read from the old tag before the set below replaces it. A clone at 4 wins
        // and 2 losses keeps 4 and 2 after a new config, as the save and load test checks.
        settings.putInt("Wins", getWins());
        settings.putInt("Losses", getLosses());
        entityData.set(DATA_SETTINGS, settings);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_SETTINGS, new CompoundTag());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // A missing Owner leaves the UUID null, and a missing Settings gives an empty tag, which
        // means unconfigured.
        ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        ownerName = tag.getString("OwnerName");
        entityData.set(DATA_SETTINGS, tag.getCompound("Settings").copy());
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
        tag.putString("OwnerName", ownerName);
        tag.put("Settings", settings().copy());
    }

    /**
     * Returns the live synced tag itself. Changes go through entityData.set with a new tag rather
     * than by editing this one, so that clients receive them.
     */
    private CompoundTag settings() {
        return entityData.get(DATA_SETTINGS);
    }

    public boolean isConfigured() {
        return settings().getBoolean("Configured");
    }

    public String getBattleFormat() {
        return settings().getString("BattleFormat");
    }

    public String getBattleFormatCustom() {
        return settings().getString("BattleFormatCustom");
    }

    public String getAIDifficulty() {
        return settings().getString("AIDifficulty");
    }

    public boolean isLevel50Forced() {
        return settings().getBoolean("Level50Forced");
    }

    public int getLevelLimit() {
        return settings().getInt("LevelLimit");
    }

    public boolean isTeamSizeEnabled() {
        return settings().getBoolean("TeamSizeEnabled");
    }

    public int getTeamSizeLimit() {
        return settings().getInt("TeamSizeLimit");
    }

    public boolean isMonotype() {
        return settings().getBoolean("Monotype");
    }

    public boolean isNoLegendary() {
        return settings().getBoolean("NoLegendary");
    }

    public boolean isNoBagItems() {
        return settings().getBoolean("NoBagItems");
    }

    public boolean isNoHeldItems() {
        return settings().getBoolean("NoHeldItems");
    }

    public int getWins() {
        return settings().getInt("Wins");
    }

    public int getLosses() {
        return settings().getInt("Losses");
    }

    public int getBattleCooldownMinutes() {
        return settings().getInt("BattleCooldownMinutes");
    }
}
