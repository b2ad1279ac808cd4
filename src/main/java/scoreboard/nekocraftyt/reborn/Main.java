/*
 * Runs a per-player sidebar scoreboard plugin that refuses to start without PlaceholderAPI, loads
 * config.yml and scoreboard.yml, optionally hooks Vault permissions and starts an animation task
 * that runs every tick. Boards are built from scoreboard.yml when a player joins or moves to a
 * world listed in mundos-validos. They are stored in playerBoards and dropped on quit. Each
 * configured line becomes its own team with a unique color-code entry and score, so lines sort in
 * key order. getScoreboard loads scoreboard.yml lazily, and the handlers read it on every call, so
 * a reload affects later joins and world changes.
 */
package scoreboard.nekocraftyt.reborn;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Team;

import scoreboard.nekocraftyt.reborn.commads.ReloadCommand;
import scoreboard.nekocraftyt.reborn.core.CoreVariables;
import scoreboard.nekocraftyt.reborn.runnable.BoardAnimationRun;

public class Main extends JavaPlugin implements Listener {

    /**
     * Path of config.yml inside the plugin data folder; null until registerConfig has run.
     */
    public String rutaConfig;
    
    private FileConfiguration scoreboardConfig = null;
    private File scoreboardFile = null;
    
    /**
     * Boards currently shown, keyed by the Player object; filled by the join and world-change
     * handlers and cleared per player on quit.
     */
    public Map<Player, PlayerBoard> playerBoards = new HashMap<>();
    /**
     * Vault permission provider, or null when Vault is absent or registers no provider.
     */
    public Permission permission = null;
    
    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        Bukkit.getConsoleSender()
                .sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&m---------------------------------------------------"));
        Bukkit.getConsoleSender()
                .sendMessage(ChatColor.translateAlternateColorCodes('&', "&e&lSCOREBOARD REBORN"));
        Bukkit.getConsoleSender()
                .sendMessage(ChatColor.translateAlternateColorCodes('&', "&7El plugin esta: &aEncendido"));    
        Bukkit.getConsoleSender()
                .sendMessage(ChatColor.translateAlternateColorCodes('&', "&b&m---------------------------------------------------"));
        // Everything below needs PlaceholderAPI; without it, enabling ends in the RuntimeException
        // at the bottom.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            Bukkit.getPluginManager().registerEvents(this, this);
            // The config files are registered before anything reads getScoreboard, so on first run
            // the default scoreboard.yml is already on disk.
            registerConfig();
            registerScoreboard();
            registerCommands();
            CoreVariables.iniUcode();
            permission = setupVaultPermissions();
            if (permission != null) {
                Bukkit.getConsoleSender()
                        .sendMessage(ChatColor.translateAlternateColorCodes('&', "&aDependencia cargada Vault"));
                CoreVariables.permission(permission);
            }
            if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&aDependencia cargada PlaceholderAPI"));
                CoreVariables.placeholderAPI(true);
            }
            // With delay 0 and period 1, the animation task runs on every server tick from the
            // first one; nothing is scheduled when scoreboard-activa is false.
            if (getScoreboard().getBoolean("scoreboard-activa")) {
                new BoardAnimationRun(this).runTaskTimer(this, 0, 1);
            }
        } else {
            throw new RuntimeException("No encontre el plugin PlaceholderAPI!! Este plugin no puede funcionar sin este complemento!");
        }
    }

    public void registerCommands() {
        getCommand("sbr").setExecutor(new ReloadCommand(this));
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onJoinBoard(PlayerJoinEvent e){
        // Only players in a world named in mundos-validos get a board; others keep whatever
        // scoreboard they had.
        if (getScoreboard().getBoolean("scoreboard-activa") && getScoreboard().getStringList("mundos-validos").contains(e.getPlayer().getWorld().getName())) {
            PlayerBoard board = new PlayerBoard(e.getPlayer(), getScoreboard().getStringList("scoreboard-titulo"), getScoreboard().getInt("scoreboard-ticks-titulo"));
            // Indices count down from the key count minus one, so the first key in lineas gets the
            // highest score and shows at the top. Example with keys a, b, c: a gets team text-3,
            // entry ChatColor.values()[2] and score 2; c gets text-1, values()[0] and score 0. An
            // empty lineas gives index -1 and adds no lines. The key count must not exceed
            // ChatColor.values().length, or the array lookup fails.
            int index = getScoreboard().getConfigurationSection("lineas").getKeys(false).size() - 1;
            for (String nodo : getScoreboard().getConfigurationSection("lineas").getKeys(false)) {
                Team team = board.get().registerNewTeam("text-" + (index + 1));
                // Each ChatColor constant yields a distinct string, so no two lines share a score
                // entry.
                team.addEntry(String.valueOf(ChatColor.values()[index]));
                board.getObjective().getScore(String.valueOf(ChatColor.values()[index])).setScore(index);
                BoardLine line = new BoardLine(e.getPlayer(), team, getScoreboard().getStringList("lineas." + nodo + ".contenido"), getScoreboard().getInt("lineas." + nodo + ".ticks"));
                board.add(line);
                index--;
            }
            board.send();
            playerBoards.put(e.getPlayer(), board);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onQuitBoard(PlayerQuitEvent e){
        // Only players who got a board are reset, by handing them a fresh empty scoreboard. LOWEST
        // priority makes this handler run before higher-priority handlers for the same quit.
        if(playerBoards.containsKey(e.getPlayer())) {
            playerBoards.remove(e.getPlayer());
            e.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        }
    }

    @EventHandler
    public void onChangeWorldBoard(PlayerChangedWorldEvent e){  
        if (getScoreboard().getBoolean("scoreboard-activa")) {
            Player p = e.getPlayer();
            // The body runs on the server thread two ticks after the change; p is captured from
            // the event for that later run.
            Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                @Override
                public void run() {
                    if(playerBoards.containsKey(p)) {
                        // A stored board is rebuilt only when the player's current scoreboard is
                        // no longer that board and the new world is valid. The new board replaces
                        // the old entry under the same key.
                        if(!playerBoards.get(p).get().equals(p.getScoreboard()) && getScoreboard().getStringList("mundos-validos").contains(p.getWorld().getName())) {
                            PlayerBoard board = new PlayerBoard(p, getScoreboard().getStringList("scoreboard-titulo"), getScoreboard().getInt("scoreboard-ticks-titulo"));
                            // Same countdown layout as onJoinBoard: the first key gets the top
                            // score and team text-N.
                            int index = getScoreboard().getConfigurationSection("lineas").getKeys(false).size() - 1;
                            for (String nodo : getScoreboard().getConfigurationSection("lineas").getKeys(false)) {
                                Team team = board.get().registerNewTeam("text-" + (index + 1));
                                team.addEntry(String.valueOf(ChatColor.values()[index]));
                                board.getObjective().getScore(String.valueOf(ChatColor.values()[index])).setScore(index);
                                BoardLine line = new BoardLine(p, team, getScoreboard().getStringList("lineas." + nodo + ".contenido"), getScoreboard().getInt("lineas." + nodo + ".ticks"));
                                board.add(line);
                                index--;
                            }
                            board.send();
                            playerBoards.replace(p, board);
                        }
                    } else {
                        // Players with no stored board, such as those who joined in a world
                        // outside mundos-validos, get their first board once they reach a listed
                        // world.
                        if (getScoreboard().getStringList("mundos-validos").contains(p.getWorld().getName())) {
                            PlayerBoard board = new PlayerBoard(p, getScoreboard().getStringList("scoreboard-titulo"), getScoreboard().getInt("scoreboard-ticks-titulo"));
                            int index = getScoreboard().getConfigurationSection("lineas").getKeys(false).size() - 1;
                            for (String nodo : getScoreboard().getConfigurationSection("lineas").getKeys(false)) {
                                Team team = board.get().registerNewTeam("text-" + (index + 1));
                                team.addEntry(String.valueOf(ChatColor.values()[index]));
                                board.getObjective().getScore(String.valueOf(ChatColor.values()[index])).setScore(index);
                                BoardLine line = new BoardLine(p, team, getScoreboard().getStringList("lineas." + nodo + ".contenido"), getScoreboard().getInt("lineas." + nodo + ".ticks"));
                                board.add(line);
                                index--;
                            }
                            board.send();
                            playerBoards.put(p, board);
                        }
                    }
                }
            }, 2L);
        }
    }

    /**
     * Returns null when Vault is not loaded. When Vault is loaded but no permission service is
     * registered, rsp is null, and the resulting NullPointerException is caught. An error is then
     * logged to the console and null is returned.
     */
    public Permission setupVaultPermissions() {
        if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
            return null;
        } else {
            Permission retorno = null;
            RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
            try {
                retorno = rsp.getProvider();
            }catch(NullPointerException e) {
                Bukkit.getConsoleSender()
                        .sendMessage(ChatColor.translateAlternateColorCodes('&', "&cError Vault"));
            }
            return retorno;
        }
    }

    public void registerConfig() {
        File config = new File(this.getDataFolder(), "config.yml");
        // The path is stored even when the file already exists.
        this.rutaConfig = config.getPath();
        // Bundled defaults are written only on first run; an existing config.yml is not
        // overwritten here.
        if (!config.exists()) {
            this.getConfig().options().copyDefaults(true);
            this.saveConfig();
        }
    }

    /**
     * Loads scoreboard.yml on first use, so callers do not get a null configuration back.
     */
    public FileConfiguration getScoreboard() {
        if (this.scoreboardConfig == null) reloadScoreboard();
        return scoreboardConfig;
    }
    
    public void reloadScoreboard() {
        // The File is created only on first load; later reloads reuse the path set here or by
        // registerScoreboard.
        if (scoreboardConfig == null) scoreboardFile = new File(this.getDataFolder(),"scoreboard.yml");
        // A missing file yields an empty configuration. For that reason the bundled scoreboard.yml
        // is attached below as defaults, so missing keys fall back to the jar copy.
        scoreboardConfig = YamlConfiguration.loadConfiguration(scoreboardFile);

        InputStreamReader defConfigStream;
        try {
            // The resource is read as UTF-8; an unsupported encoding surfaces as an IOException
            // and is only printed.
            defConfigStream = new InputStreamReader(this.getResource("scoreboard.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                scoreboardConfig.setDefaults(defConfig);
                defConfigStream.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the current values to scoreboardFile; needs a prior getScoreboard or reloadScoreboard
     * so that both fields are set.
     */
    public void saveScoreboard() {
        try {
            scoreboardConfig.save(scoreboardFile);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On first run, getScoreboard loads the empty file with jar defaults. copyDefaults then makes
     * those defaults part of the saved values, and saveScoreboard writes them out as
     * scoreboard.yml.
     */
    public void registerScoreboard() {
        scoreboardFile = new File(this.getDataFolder(),"scoreboard.yml");
        if (!scoreboardFile.exists()) {
            this.getScoreboard().options().copyDefaults(true);
            saveScoreboard();
        }
    }
}
