// Stand-in for Minecraft 1.21.1's ServerLevel: flat ground, its data storage and the entities added to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(double groundTop, DimensionDataStorage dataStorage) {
        super(false, groundTop);
        this.dataStorage = dataStorage;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public boolean addFreshEntity(Entity entity) {
        // Rejects only the same object; Minecraft also rejects a repeated UUID.
        return !entities.contains(entity) && entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }
}
