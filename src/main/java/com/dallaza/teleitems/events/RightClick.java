package com.dallaza.teleitems.events;

import com.dallaza.teleitems.Core;
import com.dallaza.teleitems.utils.Items;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Uses an ability when a player right-clicks, in the air or on a block, with its item while the
 * ability is enabled.
 */
public class RightClick implements Listener {

    private final Core plugin;
    private final Items items;

    public RightClick(Core plugin) {
        this.plugin = plugin;
        this.items = new Items(plugin);
    }

    @EventHandler
    public void onRightClick(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) { return; }

        if (plugin.getBooleanIT() && plugin.getItemIT().isSimilar(e.getItem())) {
            items.instantTransmission(e.getPlayer());
        }
        else if (plugin.getBooleanET() && plugin.getItemET().isSimilar(e.getItem())) {
            items.etherTransmission(e.getPlayer());
        }
    }
}
