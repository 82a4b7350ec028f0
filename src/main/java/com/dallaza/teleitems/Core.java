/*
 * Runs the plugin: on enable it stops below server version 1.8, writes the default config, caches
 * the ability settings, builds the two ability items, loads messages.yml, and registers the
 * right-click listener and the teleitems command. loadAttributes reads the config once into
 * fields, so every getter returns the cached values until reloadAllConfigs runs again. The two
 * ItemStack fields are built once and then changed in place on each reload, and getItemIT and
 * getItemET return those same objects.
 */
package com.dallaza.teleitems;

import com.dallaza.teleitems.commands.Teleitems;
import com.dallaza.teleitems.events.RightClick;
import com.dallaza.teleitems.utils.ServerVersion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Core extends JavaPlugin {

    private FileConfiguration msgConfig;
    private int maxyrange;

    private boolean b_instantTransmission;
    private String s_instantTransmission;
    private int r_instantTransmission;

    private boolean b_etherTransmission;
    private String s_etherTransmission;
    private int r_etherTransmission;

    private final ItemStack item_instantTransmission = new ItemStack(Material.DIAMOND_SWORD);
    private final ItemStack item_etherTransmission = new ItemStack(Material.DIAMOND_SWORD);

    @Override
    public void onEnable() {

        // The return is needed after disablePlugin, or the rest of onEnable would still register
        // the listener and the command.
        if (ServerVersion.isCurrentLower(ServerVersion.v1_8_R1)) {
            getLogger().log(Level.WARNING, "[TeleportItems] You're running in an unsupported version, 1.7.X is very outdated! Please update to at least 1.8+");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        // This writes the bundled config.yml only when the file is missing, and it must run before
        // loadAttributes reads from it.
        super.saveDefaultConfig();
        loadAttributes();

        // Chat reads every message through getMsg, and this is null if loadCustomConfig hit an
        // IOException.
        msgConfig = loadCustomConfig("messages.yml", new File(getDataFolder(), "messages.yml"));

        // Events
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new RightClick(this), this);

        // Commands
        PluginCommand cteleitems = getCommand("teleitems");
        // getCommand gives null when plugin.yml does not declare the command, and then no executor
        // is set.
        if (cteleitems != null) {
            cteleitems.setExecutor(new Teleitems(this));
        }
    }

    @Override
    public void onDisable() {
    }

    /**
     * Creates an empty file if none exists and loads it. If a bundled resource of the same name
     * exists, its values become defaults, and copyDefaults with save writes any missing keys into
     * the file while keeping the user's edits. Returns null on IOException.
     */
    public FileConfiguration loadCustomConfig(final String resourceName, final File out) {
        try {
            InputStream in = getResource(resourceName);
        	if (!out.exists()) {
        		// mkdir creates only the data folder itself, which createNewFile needs before it
        		// can make the file.
        		getDataFolder().mkdir();
        		out.createNewFile();
        	}
            FileConfiguration file = YamlConfiguration.loadConfiguration(out);
            if (in != null) {
                final InputStreamReader inReader = new InputStreamReader(in);
                file.setDefaults(YamlConfiguration.loadConfiguration(inReader));
                file.options().copyDefaults(true);
                file.save(out);
            }
            return file;
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Missing keys read as 0 for the ints and false for the booleans, so a missing range gives 0.
     * loadItems runs last because it uses the names read here.
     */
    public void loadAttributes() {
        maxyrange = getConfig().getInt("Conditions.max-y-range");

        b_instantTransmission = getBoolean("Abilities.InstantTransmission.enabled");
        s_instantTransmission = getConfig().getString("Abilities.InstantTransmission.name");
        r_instantTransmission = getConfig().getInt("Abilities.InstantTransmission.range");

        b_etherTransmission = getBoolean("Abilities.EtherTransmission.enabled");
        s_etherTransmission = getConfig().getString("Abilities.EtherTransmission.name");
        r_etherTransmission = getConfig().getInt("Abilities.EtherTransmission.range");

        loadItems();
    }

    /**
     * Both items get a colour-translated name, lore taken from the config and hidden attributes.
     * If the first item's meta is null, the early return also leaves the second item unchanged.
     */
    public void loadItems() {
        ItemMeta instantT = item_instantTransmission.getItemMeta();
        if (instantT == null) { return; }
        instantT.setDisplayName(ChatColor.translateAlternateColorCodes('&', s_instantTransmission));

        // One list serves both items, so it is cleared at the next step and the ether lore starts
        // out empty.
        ArrayList<String> lore = new ArrayList<>();

        List<String> listIT = getConfig().getStringList("Abilities.InstantTransmission.lore");
        for (String l : listIT) {
            lore.add(ChatColor.translateAlternateColorCodes('&', l));
        }

        instantT.setLore(lore);
        //noinspection ConstantConditions
        instantT.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        // getItemMeta hands back a copy, so the edits only reach the item once the meta is set
        // back.
        item_instantTransmission.setItemMeta(instantT);

        lore.clear();

        ItemMeta etherT = item_etherTransmission.getItemMeta();
        if (etherT == null) { return; }
        etherT.setDisplayName(ChatColor.translateAlternateColorCodes('&', s_etherTransmission));

        List<String> listET = getConfig().getStringList("Abilities.EtherTransmission.lore");
        for (String l : listET) {
            lore.add(ChatColor.translateAlternateColorCodes('&', l));
        }

        etherT.setLore(lore);
        //noinspection ConstantConditions
        etherT.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

        item_etherTransmission.setItemMeta(etherT);
    }

    /**
     * reloadConfig must come before loadAttributes, or the fields would be cached from the old
     * config again.
     */
    public void reloadAllConfigs() {
        super.saveDefaultConfig();
        super.reloadConfig();
        loadAttributes();
        msgConfig = loadCustomConfig("messages.yml", new File(getDataFolder(), "messages.yml"));
    }

    public FileConfiguration getMsg() { return msgConfig; }

    // Instant Transmission

    public boolean getBoolean(String s) {
        // Reads the live config, not a cached value, and gives false when the key is absent.
        return getConfig().getBoolean(s);
    }

    /**
     * This is the ceiling Items compares against the player's height plus the ability range.
     */
    public int getMaxY() {
        return maxyrange;
    }

    public boolean getBooleanIT() {
        return b_instantTransmission;
    }

    public String getStringIT() {
        return s_instantTransmission;
    }

    /**
     * Items uses this both as the number of one-block steps a teleport may take and, halved, as
     * the sound volume.
     */
    public int getIntIT() {
        return r_instantTransmission;
    }

    // Ether Transmission

    public boolean getBooleanET() {
        return b_etherTransmission;
    }

    public String getStringET() {
        return s_etherTransmission;
    }

    public int getIntET() {
        return r_etherTransmission;
    }

    // Items

    public ItemStack getItemIT() { return item_instantTransmission; }

    public ItemStack getItemET() { return item_etherTransmission; }

}
