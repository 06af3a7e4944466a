// Stand-in for Minecraft 1.21.1's UseOnContext, used as a type only.
package net.minecraft.world.item.context;

public class UseOnContext {
}
