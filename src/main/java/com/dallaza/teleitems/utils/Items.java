/*
 * Runs the two teleport abilities: each one checks that the player's height plus its range stays
 * within max-y-range, then moves the player forward through air and plays a teleport sound whose
 * pitch tells the abilities apart. If the check fails, only a failure sound at pitch 0 plays. The
 * move itself happens on the next server tick through runTask.
 */
package com.dallaza.teleitems.utils;

import com.dallaza.teleitems.Core;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class Items {

    private final Core plugin;

    public Items(Core plugin) {
        this.plugin = plugin;
    }

    public void instantTransmission(Player p) {
        // For example, with max-y-range 250 and range 10 the player passes at an int-truncated Y
        // of 240 or less, so 240.9 passes. The volume is then 10/2 = 5.0.
        if ((int) p.getLocation().getY() <= (plugin.getMaxY() - plugin.getIntIT())) {
            teleport(p, plugin.getIntIT());
            soundOnTeleport(p, (((float)plugin.getIntIT()/2)), 1);
        }
        else {
            soundOnTeleport(p, 5, 0);
        }
    }

    public void etherTransmission(Player p) {
        if ((int) p.getLocation().getY() <= (plugin.getMaxY() - plugin.getIntET())) {
            teleport(p, plugin.getIntET());
            soundOnTeleport(p, (((float)plugin.getIntET()/2)), 2);
        }
        else {
            soundOnTeleport(p, 5, 0);
        }
    }

    /**
     * Starts at the eye location and walks only if that block is air, going one block length along
     * the unit view direction each step. It stops before the first non-air block, so with a wall
     * three blocks ahead it lands two blocks ahead. endsWith("AIR") also accepts the other
     * material names ending in AIR.
     */
    public void teleport(final Player p, final int range) {
        new BukkitRunnable() {
            @Override
            public void run() {
                Location loc = p.getEyeLocation();
                if (loc.getBlock().getType().name().endsWith("AIR")) {
                    Vector dir = loc.getDirection();
                    for (int i = 0; i < range; i++) {
                        Location loc2 = loc.clone().add(dir);
                        if (loc2.getBlock().getType().name().endsWith("AIR")) {
                            loc = loc2;
                        } else {
                            break;
                        }
                    }
                }
                p.teleport(loc);
            }
        }.runTask(plugin);
    }

    /**
     * The enderman teleport sound has different enum names across server versions, so valueOf
     * looks it up by the name that fits the running version.
     */
    public void soundOnTeleport(Player p, float range, float pitch) {
        if (ServerVersion.isCurrentLower(ServerVersion.v1_9_R1)) {
            p.playSound(p.getLocation(), Sound.valueOf("ENDERMAN_TELEPORT"), range, pitch);
        }
        else if (ServerVersion.isCurrentLower(ServerVersion.v1_13_R1)) {
            p.playSound(p.getLocation(), Sound.valueOf("ENTITY_ENDERMEN_TELEPORT"), range, pitch);
        }
        else {
            p.playSound(p.getLocation(), Sound.valueOf("ENTITY_ENDERMAN_TELEPORT"), range, pitch);
        }
    }

}
