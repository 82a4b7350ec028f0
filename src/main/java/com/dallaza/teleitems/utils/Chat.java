/*
 * Builds chat lines from messages.yml through plugin.getMsg: most messages are the prefix text
 * followed by a keyed line, with & colour codes translated, and some add the current item name
 * from Core or fill in %target%. getPath reads the message config on every call, so a reload shows
 * up in the next message.
 */
package com.dallaza.teleitems.utils;

import com.dallaza.teleitems.Core;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Chat {

    private final Core plugin;

    public Chat(Core plugin) {
        this.plugin = plugin;
    }

    public String formatColor(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public void send(Player p, String s) {
        p.sendMessage(formatColor(s));
    }

    public void send(CommandSender c, String s) {
        c.sendMessage(formatColor(s));
    }

    /**
     * Both branches send the same text. The cast only picks the Player overload.
     */
    public void send(CommandSender c, String prefix, String path) {
        if (!(c instanceof Player)) {
            send(c, getPath(prefix) + getPath(path));
        }
        else {
            send((Player)c, getPath(prefix) + getPath(path));
        }
    }

    /**
     * runTask sends the lines on the server thread one tick later. A list that is empty or missing
     * sends nothing.
     */
    public void sendList(final CommandSender c, final String path) {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (String m : plugin.getMsg().getStringList(path)) {
                    send(c, m);
                }
            }
        }.runTask(plugin);
    }

    public String getPath(String path) {
        return plugin.getMsg().getString(path);
    }

    public void sendWithItemIT(CommandSender c) {
        send(c, (getPath("prefix") + getPath("received-item") + plugin.getStringIT()));
    }

    public void givenWithItemIT(CommandSender c, Player p) {
        // %target% is replaced only in the given-item text. The item name is added after it, and
        // send translates its colours.
        send(c, (getPath("prefix") + getPath("given-item").replace("%target%", p.getName()) + plugin.getStringIT()));
    }

    public void givenWithItemET(CommandSender c, Player p) {
        send(c, (getPath("prefix") + getPath("given-item").replace("%target%", p.getName()) + plugin.getStringET()));
    }

    public void sendWithItemIT(Player p) {
        send(p, (getPath("prefix") + getPath("received-item") + plugin.getStringIT()));
    }

    public void sendWithItemET(Player p) {
        send(p, (getPath("prefix") + getPath("received-item") + plugin.getStringET()));
    }

    public void sendWithItemET(CommandSender c) {
        send(c, (getPath("prefix") + getPath("received-item") + plugin.getStringET()));
    }

    public void sendWithTarget(CommandSender sender, String p, String prefix, String path) {
        // Colours are translated before %target% is replaced, so & codes inside the typed name
        // stay as they are.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getPath(prefix) + getPath(path)).replace("%target%", p));
    }
}
