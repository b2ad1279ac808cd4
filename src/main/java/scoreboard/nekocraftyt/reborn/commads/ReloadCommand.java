/*
 * Reloads the plugin when the first argument is "reload": it rereads the config, rebuilds the
 * scoreboard and sends a colored reply. Console senders skip the permission check and get false
 * for a wrong or missing argument. Players need sbr.reload and always get true.
 */
package scoreboard.nekocraftyt.reborn.commads;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import scoreboard.nekocraftyt.reborn.Main;

public class ReloadCommand implements CommandExecutor {

    private Main plugin;

    public ReloadCommand(Main plugin) {

        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Turning & into § here means the later translateAlternateColorCodes call only converts
        // the & codes in each message's own text.
        String prefix = plugin.getConfig().getString("prefix").replace("&", "§");

        if (!(sender instanceof Player)){

            if (args.length > 0){

                if (args[0].equalsIgnoreCase("reload")){

                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aLa configuracion a sido recargada"));

                    // The config is reread before reloadScoreboard runs, so the scoreboard is
                    // rebuilt after the new config values are loaded.
                    plugin.reloadConfig();
                    plugin.reloadScoreboard();

                    return true;
                }else {

                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cComando no existe"));

                    // Returning false makes Bukkit also show the command's usage message to the
                    // console.
                    return false;
                }

            }else {

                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7Usa /sbr reload para reiniciar la config"));

                return false;
            }
        }

        Player jugador = (Player) sender;

        if (args.length > 0){

            // The permission is only checked when an argument is given, so a player with no
            // arguments sees the usage hint whatever their permissions.
            if (jugador.hasPermission("sbr.reload")){

              if (args[0].equalsIgnoreCase("reload")){

                  jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aLa configuracion a sido recargada"));

                  plugin.reloadConfig();
                  plugin.reloadScoreboard();

                  return true;
              }else {

                  jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cComando no existe"));

                  return true;
              }

            }else {

                jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cNo tienes permisos"));

                return true;
            }

        }else {

            jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&7Usa /sbr reload para reiniciar la config"));

            return true;
        }

    }
}
