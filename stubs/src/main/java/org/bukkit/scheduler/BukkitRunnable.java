// Stand-in for the Bukkit API: a task that the server runs on its next tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTask(JavaPlugin plugin) {
        plugin.getServer().schedule(this);
    }
}
