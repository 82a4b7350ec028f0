package com.dallaza.teleitems.utils;

import org.bukkit.Bukkit;

/**
 * Server versions the plugin tells apart. Only the minor number counts: v1_13_R1 is 1.13.
 */
public enum ServerVersion {
    v1_8_R1, v1_9_R1, v1_13_R1;

    /**
     * True when the running server is older than the given version, read from the server on each
     * call. For example "1.12.2-R0.1-SNAPSHOT" is 1.12, so it is lower than v1_13_R1.
     */
    public static boolean isCurrentLower(ServerVersion version) {
        return minor(Bukkit.getBukkitVersion()) < minor(version.name());
    }

    private static int minor(String version) {
        return Integer.parseInt(version.split("[._-]")[1]);
    }
}
