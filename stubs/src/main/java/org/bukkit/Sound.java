// Stand-in for the Bukkit API: the teleport sound under its names across server versions.
package org.bukkit;

public enum Sound {
    ENDERMAN_TELEPORT, ENTITY_ENDERMEN_TELEPORT, ENTITY_ENDERMAN_TELEPORT
}
