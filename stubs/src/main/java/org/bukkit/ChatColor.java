// Stand-in for Bukkit's org.bukkit.ChatColor: colour-code translation and stripping.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * No colour constants here, unlike Bukkit's ChatColor, which declares one per code.
     */
    ;
    private static final Pattern CODE = Pattern.compile("(?i)\u00a7[0-9a-fk-orx]");

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) > -1) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String text) {
        return text == null ? null : CODE.matcher(text).replaceAll("");
    }
}
