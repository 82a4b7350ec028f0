/*
 * Handles /teleitems: onCommand first requires teleitems.help, then checkCommand picks a branch
 * from the first argument (reload, get or give) and prints the command list when there is none.
 * Each branch checks its own permission and reports every outcome through Chat, using keys from
 * messages.yml. The items handed out are the ItemStacks cached in Core, so after a reload later
 * calls give the rebuilt items.
 */
package com.dallaza.teleitems.commands;

import com.dallaza.teleitems.Core;
import com.dallaza.teleitems.utils.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class Teleitems implements CommandExecutor {

    private final Core plugin;
    /**
     * Built with the same plugin, so messages come from whatever messages.yml was loaded most
     * recently.
     */
    private final Chat chat;

    public Teleitems(Core plugin) {
        this.plugin = plugin;
        this.chat = new Chat(plugin);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {

        // Returning true in every case stops Bukkit from printing the usage text from plugin.yml.
        if (cmd.getName().equalsIgnoreCase("teleitems")) {
            // Every subcommand also needs this permission, so a sender with teleitems.give but not
            // teleitems.help gets no-permission.
            if (sender.hasPermission("teleitems.help")) {
                checkCommand(sender, args);
            }
            else {
                chat.send(sender, "prefix", "no-permission");
            }
        }

        return true;
    }

    /**
     * Arguments are matched without regard to case. A first argument other than reload, get or
     * give sends no message at all.
     */
    public void checkCommand(CommandSender sender, String[] args) {
        if (args.length > 0) {
            if (args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("teleitems.reload")) {
                    plugin.reloadAllConfigs();
                    chat.send(sender, "prefix", "config-reloaded");
                }
                else {
                    chat.send(sender, "prefix", "no-permission");
                }
            }
            else if (args[0].equalsIgnoreCase("get")) {
                // The console gets no-console before any permission check, even if it lacks
                // teleitems.get.
                if (sender instanceof Player) {
                    if (sender.hasPermission("teleitems.get")) {
                        if (args.length > 1) {
                            Player p = (Player) sender;
                            if (args[1].equalsIgnoreCase("it")) {
                                // firstEmpty gives -1 when no slot is empty, and in that case the
                                // item is not added.
                                if (p.getInventory().firstEmpty() != -1) {
                                    p.getInventory().addItem(plugin.getItemIT());
                                    // sender has the static type CommandSender here, so the
                                    // CommandSender overload runs, and its text is the same as the
                                    // Player one.
                                    chat.sendWithItemIT(sender);
                                }
                                else {
                                    chat.send(sender, "prefix", "get-inventory-full");
                                }
                            }
                            else if (args[1].equalsIgnoreCase("et")) {
                                if (p.getInventory().firstEmpty() != -1) {
                                    p.getInventory().addItem(plugin.getItemET());
                                    chat.sendWithItemET(sender);
                                }
                                else {
                                    chat.send(sender, "prefix", "get-inventory-full");
                                }
                            }
                            else {
                                // An unknown item name, such as "get xyz", lists the valid names.
                                chat.send(sender, "prefix", "available-items");
                            }
                        }
                        else {
                            chat.send(sender, "prefix", "available-items");
                        }
                    }
                    else {
                        chat.send(sender, "prefix", "no-permission");
                    }
                }
                else {
                    chat.send(sender, "prefix", "no-console");
                }
            }
            else if (args[0].equalsIgnoreCase("give")) {
                if (sender.hasPermission("teleitems.give")) {
                    if (args.length > 1) {
                        // Gives null when no online player matches the name.
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target != null) {
                            if (args.length > 2) {
                                if (args[2].equalsIgnoreCase("it")) {
                                    if (target.getInventory().firstEmpty() != -1) {
                                        target.getInventory().addItem(plugin.getItemIT());
                                        // The giver gets given-item and the target gets
                                        // received-item, so someone who gives to themself sees
                                        // both.
                                        chat.givenWithItemIT(sender, target);
                                        chat.sendWithItemIT(target);
                                    }
                                    else {
                                        chat.send(sender, "prefix", "give-inventory-full");
                                    }
                                }
                                else if (args[2].equalsIgnoreCase("et")) {
                                    if (target.getInventory().firstEmpty() != -1) {
                                        target.getInventory().addItem(plugin.getItemET());
                                        chat.givenWithItemET(sender, target);
                                        chat.sendWithItemET(target);
                                    }
                                    else {
                                        chat.send(sender, "prefix", "give-inventory-full");
                                    }
                                }
                                else {
                                    chat.send(sender, "prefix", "available-items");
                                }
                            }
                            else {
                                chat.send(sender, "prefix", "give-usage");
                            }
                        }
                        else {
                            // The name is put into %target% exactly as it was typed.
                            chat.sendWithTarget(sender, args[1], "prefix", "player-notfound");
                        }
                    }
                    else {
                        // Without a player name, both the valid items and the usage are shown.
                        chat.send(sender, "prefix", "available-items");
                        chat.send(sender, "prefix", "give-usage");
                    }
                }
                else {
                    chat.send(sender, "prefix", "no-permission");
                }
            }
        }
        else {
            // sendList sends the lines on a later tick, not during this call.
            chat.sendList(sender, "command-list");
        }
    }

}
