// Stand-in for the Bukkit API: how a player clicked, of those the plugin checks.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
