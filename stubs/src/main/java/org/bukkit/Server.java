// Stand-in for a Minecraft server running the Bukkit API: no network, no world generation, no game.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final String version;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final World world = new World();
    private final List<Runnable> tasks = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("CONSOLE> " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File folder, String version, PrintStream out) {
        this.folder = folder;
        this.version = version;
        this.out = out;
        // Each new Server replaces the one that Bukkit hands out, whereas Bukkit's own setServer
        // refuses a second server.
        Bukkit.server = this;
    }

    /** Loads each plugin jar named, then runs the lines read from standard input until it ends. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.getProperty("bukkit.version", "1.16.5-R0.1-SNAPSHOT"), System.out);
        for (String jar : args) {
            server.loadPlugin(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.run(line);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** As a server does: plugin.yml, its main class, the data folder plugins/NAME/, then enable. */
    @SuppressWarnings("unchecked")
    public void loadPlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), loader);
        for (String command : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(command, new PluginCommand(command, plugin));
        }
        // Enables straight after construction; no onLoad call comes first, as it would on a Bukkit
        // server.
        plugin.setEnabled(true);
    }

    /** Runs one typed line, as the README lists them, then one tick. */
    public void run(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        Player player = w.length > 1 ? getPlayer(w[1]) : null;
        switch (w[0]) {
            case "join":
                Set<String> granted = new HashSet<>(Arrays.asList(w).subList(2, w.length));
                players.put(w[1].toLowerCase(), new Player(w[1], granted.contains("op"), granted, new Location(world, 0, 64, 0, 0, 0), out));
                break;
            case "as":
                dispatch(player, line.trim().split("\\s+", 3)[2]);
                break;
            case "click":
                pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.getInventory().getItem(Integer.parseInt(w[2]))));
                break;
            case "tp":
                player.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Float.parseFloat(w[5]), Float.parseFloat(w[6])));
                break;
            case "block":
                world.setType(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Material.valueOf(w[4].toUpperCase()));
                break;
            case "inv":
                for (int slot = 0; slot < 36; slot++) {
                    if (player.getInventory().getItem(slot) != null) {
                        out.println(player.getName() + " slot " + slot + ": " + player.getInventory().getItem(slot));
                    }
                }
                break;
            default:
                dispatch(console, line.trim());
        }
        tick();
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] w = commandLine.split("\\s+");
        PluginCommand command = commands.get(w[0].toLowerCase());
        // A false answer from the executor reads as an unknown command here; Bukkit instead sends
        // the usage text from plugin.yml, and it throws for a disabled plugin.
        if (command == null || !command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length))) {
            sender.sendMessage("Unknown command: " + w[0]);
        }
    }

    /** Runs the tasks queued before this tick; those they queue wait for the next. */
    private void tick() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
    }

    public void schedule(Runnable task) {
        tasks.add(task);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** An online player, by name in any case. */
    public Player getPlayer(String name) {
        // Exact names only, in any case; Bukkit's getPlayer also finds a player by the start of a
        // name.
        return players.get(name.toLowerCase());
    }

    public String getBukkitVersion() {
        return version;
    }
}
