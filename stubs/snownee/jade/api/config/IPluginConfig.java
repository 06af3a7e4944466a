// Stand-in for Jade's IPluginConfig, used as a type only.
package snownee.jade.api.config;

public interface IPluginConfig {
}
