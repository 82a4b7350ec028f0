// Stand-in for the Bukkit API: the materials that the plugin and the stand-in server use.
package org.bukkit;

public enum Material {
    AIR, CAVE_AIR, STONE, GLASS, DIAMOND_SWORD
}
