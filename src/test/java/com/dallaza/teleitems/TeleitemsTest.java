/*
 * Each test makes a Server in a temporary folder for a given version string, loads the plugin from
 * the test class path and feeds it typed lines, then compares the text that the console and
 * players print. start must come first in a test, because run uses the server that start creates.
 * run empties the shared buffer before its lines, so each result holds only what that call
 * printed. Between calls the tests read or rewrite files in the plugin's data folder to check what
 * the plugin saves and how it reacts to edits.
 */
package com.dallaza.teleitems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test loads the plugin into the stand-in server through plugin.yml and types lines. */
class TeleitemsTest {

    /**
     * A supported version string, whose second number, 16, ServerVersion compares against the
     * others.
     */
    private static final String CURRENT = "1.16.5-R0.1-SNAPSHOT";
    private static final String PREFIX = "§7[TeleportItems] ";

    @TempDir
    File folder;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Server server;

    private String start(String version, String... lines) throws Exception {
        // A new server on each call, so the second start in one test begins with no players or
        // blocks but reuses the same folder and buffer.
        server = new Server(folder, version, new PrintStream(bytes, true, "UTF-8"));
        server.loadPlugin(getClass().getClassLoader());
        return run(lines);
    }

    private String run(String... lines) throws Exception {
        bytes.reset();
        for (String line : lines) {
            server.run(line);
        }
        // Decoded with the charset the PrintStream encodes with, so section signs come back
        // intact.
        return bytes.toString("UTF-8");
    }

    private Path data(String name) {
        // The plugin's data folder is plugins/NAME under the server folder; an empty name gives
        // the folder itself.
        return folder.toPath().resolve("plugins/TeleportItems/" + name);
    }

    private void editConfig(String from, String to) throws Exception {
        // String.replace changes every occurrence, so text such as enabled: true flips under each
        // key that has it.
        Files.write(data("config.yml"), new String(Files.readAllBytes(data("config.yml")), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    @Test
    void startWritesConfigsOnSupportedVersion() throws Exception {
        assertTrue(start(CURRENT, "teleitems").startsWith("CONSOLE> §b/teleitems §7- this list\n"));
        assertTrue(Files.exists(data("config.yml")) && Files.exists(data("messages.yml")));
    }

    @Test
    void startOn17DisablesBeforeAnyConfig() throws Exception {
        // An unknown-command reply is what PluginCommand gives for a disabled plugin, and no
        // config.yml may have been written.
        assertEquals("CONSOLE> Unknown command: teleitems\n", start("1.7.10-R0.1-SNAPSHOT", "teleitems"));
        assertFalse(Files.exists(data("config.yml")));
    }

    @Test
    void commandListNeedsHelpPermission() throws Exception {
        // split drops the trailing empty string, so 4 counts the printed lines exactly.
        assertEquals(4, start(CURRENT, "teleitems").split("\n").length);
        assertEquals("Alex> " + PREFIX + "§cYou do not have permission to do that.\n", run("join Alex", "as Alex teleitems"));
    }

    @Test
    void reloadReadsEditedConfigAndNeedsReloadPermission() throws Exception {
        // Steve is op and so holds every permission; Alex holds only teleitems.help, which does
        // not cover reload.
        start(CURRENT, "join Steve op", "join Alex teleitems.help");
        editConfig("&bInstant Transmission", "&eRenamed");
        assertTrue(run("as Alex teleitems reload").contains("You do not have permission"));
        assertEquals("CONSOLE> " + PREFIX + "§aConfig reloaded.\n", run("teleitems reload"));
        // The item handed out after the reload carries the edited name.
        assertTrue(run("as Steve teleitems get it", "inv Steve").contains("Steve slot 0: DIAMOND_SWORD §eRenamed"));
    }

    @Test
    void getFillsOwnInventoryOnly() throws Exception {
        start(CURRENT, "join Steve op", "as Steve teleitems get it", "as Steve teleitems get et");
        // (?s) lets .* cross line breaks, so other text may come between and around the two slot
        // lines.
        assertTrue(run("inv Steve").matches("(?s).*0: DIAMOND_SWORD §bInstant Transmission \\[§7Right-click .* 10 blocks].*"
                + "1: DIAMOND_SWORD §5Ether Transmission \\[§7Right-click .* 30 blocks].*"));
        assertTrue(run("teleitems get it").contains("Only players can do that."));
        // Slots 0 and 1 are taken, so these 34 gets fill the remaining slots up to 36.
        for (int i = 2; i < 36; i++) {
            run("as Steve teleitems get it");
        }
        assertEquals("Steve> " + PREFIX + "§cYour inventory is full.\n", run("as Steve teleitems get et"));
    }

    @Test
    void giveHandsItemToOnlinePlayer() throws Exception {
        assertEquals("CONSOLE> " + PREFIX + "§aYou gave Steve §5Ether Transmission\nSteve> " + PREFIX + "§aYou received §5Ether Transmission\n",
                start(CURRENT, "join Steve", "teleitems give steve et"));
        assertTrue(run("inv Steve").startsWith("Steve slot 0: DIAMOND_SWORD §5Ether"));
        assertTrue(run("teleitems give Bob it").contains("§cPlayer Bob is not online."));
        assertTrue(run("teleitems give Steve").contains("Usage: /teleitems give <player> <it|et>"));
    }

    @Test
    void instantItemTeleportsAlongViewUntilBlock() throws Exception {
        // From 0 64 0 at yaw 0 the eye is at y 65.62, inside block row 65, looking along +z; cave
        // air at z 2 must not stop the jump, stone at z 5 must, and the expected landing is z 4.
        start(CURRENT, "join Steve op", "as Steve teleitems get it", "block 0 65 2 cave_air", "block 0 65 5 stone");
        assertEquals("Steve hears ENTITY_ENDERMAN_TELEPORT 5.0 1.0\nSteve teleported to 0.00 65.62 4.00\n", run("click Steve 0"));
        run("tp Steve 0 247 0 0 0");
        assertEquals("Steve hears ENTITY_ENDERMAN_TELEPORT 5.0 0.0\n", run("click Steve 0"));
        editConfig("enabled: true", "enabled: false");
        run("teleitems reload");
        assertEquals("", run("click Steve 0"));
    }

    @Test
    void etherItemUsesItsRangeAndVersionSoundName() throws Exception {
        // Nothing is set in front of the player, so the jump lands at z 30, the range shown in
        // this item's lore.
        assertTrue(start("1.8.8-R0.1-SNAPSHOT", "join Steve op", "as Steve teleitems get et", "click Steve 0")
                .endsWith("Steve hears ENDERMAN_TELEPORT 15.0 2.0\nSteve teleported to 0.00 65.62 30.00\n"));
        // 1.12 is at least 9 but below 13, and expects the middle of the three sound names.
        assertTrue(start("1.12.2-R0.1-SNAPSHOT", "join Steve op", "as Steve teleitems get et", "click Steve 0")
                .contains("Steve hears ENTITY_ENDERMEN_TELEPORT 15.0 2.0"));
    }

    @Test
    void messagesKeepEditedValuesAndGainMissingKeys() throws Exception {
        // The folder must exist before the plugin starts, so that an edited messages.yml is there
        // to be read.
        Files.createDirectories(data(""));
        Files.write(data("messages.yml"), "prefix: '&9[Mine] '\n".getBytes("UTF-8"));
        assertEquals("CONSOLE> §9[Mine] §cPlayer Bob is not online.\n", start(CURRENT, "teleitems give Bob it"));
        String saved = new String(Files.readAllBytes(data("messages.yml")), "UTF-8");
        // The saved file keeps the edited prefix and has gained the no-permission key.
        assertTrue(saved.contains("[Mine]") && saved.contains("no-permission:"));
    }
}
