// Stand-in for Minecraft 1.21.1's Registry, used as a type only.
package net.minecraft.core;

public interface Registry<T> {
}
