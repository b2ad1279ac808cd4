/*
 * Turns configured text into what a player sees. Fixed brace tokens become symbols, %rango%
 * becomes the player's primary group when a Permission service was set, and PlaceholderAPI
 * placeholders are filled when enabled; then & colour codes are translated. iniUcode and the two
 * static setters must run before replace, or their steps are skipped.
 */
package scoreboard.nekocraftyt.reborn.core;

import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CoreVariables {

    private static Map<String, String> ucode = new HashMap<>();
    private static Permission permission;
    private static boolean placeholderAPI;

    /**
     * Calling this again only overwrites the same four keys.
     */
    public static void iniUcode() {
        ucode.put("{corazon}", "\u2764");
        ucode.put("{estrella}", "\u2605");
        ucode.put("{flecha}", "\u27a4");
        ucode.put("{punto}", "\u2022");
    }

    public static void permission(Permission permission) {
        CoreVariables.permission = permission;
    }

    public static void placeholderAPI(boolean placeholderAPI) {
        CoreVariables.placeholderAPI = placeholderAPI;
    }

    public static String replace(Player player, String texto) {
        for (Map.Entry<String, String> code : ucode.entrySet()) {
            texto = texto.replace(code.getKey(), code.getValue());
        }
        if (permission != null) {
            texto = texto.replace("%rango%", permission.getPrimaryGroup(player));
        }
        if (placeholderAPI) {
            texto = PlaceholderAPI.setPlaceholders(player, texto);
        }
        // Colour codes go last, so a code that a placeholder brings in is coloured too.
        return ChatColor.translateAlternateColorCodes('&', texto);
    }
}
