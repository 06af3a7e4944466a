// Stand-in for Minecraft 1.21.1's EntityDataSerializers: the one the mod uses.
package net.minecraft.network.syncher;

import net.minecraft.nbt.CompoundTag;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
