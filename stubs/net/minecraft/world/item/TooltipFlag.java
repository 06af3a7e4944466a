// Stand-in for Minecraft 1.21.1's TooltipFlag, used as a type only.
package net.minecraft.world.item;

public interface TooltipFlag {
}
