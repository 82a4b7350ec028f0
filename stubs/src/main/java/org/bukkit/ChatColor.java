// Stand-in for the Bukkit API: chat colour codes.
package org.bukkit;

public final class ChatColor {

    /**
     * The given char followed by a colour or format code (0-9, a-f, k-o, r, either case) becomes
     * the section sign and that code; anything else stays.
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length - 1; i++) {
            if (c[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(c[i + 1]) >= 0) {
                c[i] = '\u00A7';
            }
        }
        return new String(c);
    }
}
