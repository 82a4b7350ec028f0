// Stand-in for the Bukkit API: an online player, who prints what they receive, hear and do.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player implements CommandSender {

    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;

    public Player(String name, boolean op, Set<String> permissions, Location location, PrintStream out) {
        this.name = name;
        this.op = op;
        this.permissions = permissions;
        this.location = location;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return location.clone();
    }

    public Location getEyeLocation() {
        return getLocation().add(new Vector(0, 1.62, 0));
    }

    /**
     * Returns nothing and always moves the player, where Bukkit's teleport returns whether it
     * succeeded.
     */
    public void teleport(Location to) {
        location = to.clone();
        out.println(name + " teleported to " + to);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        out.println(name + " hears " + sound + " " + volume + " " + pitch);
    }

    @Override
    public void sendMessage(String message) {
        out.println(name + "> " + message);
    }

    /** An op has every permission, as for the permissions that plugin.yml leaves undeclared. */
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }
}
