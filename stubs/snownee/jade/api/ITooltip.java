// Stand-in for Jade's ITooltip: the lines shown for what is looked at.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    void add(Component line);
}
