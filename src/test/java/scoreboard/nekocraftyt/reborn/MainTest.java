/*
 * Drives the plugin's Main through an in-process Server. Each test starts it with PlaceholderAPI
 * and Vault present and a permission service that names every player's group Admin. It then joins
 * players, fires events, runs ticks and dispatches commands. Finally it checks the sidebar each
 * player sees and the files written under SBR in a temporary folder.
 */
package scoreboard.nekocraftyt.reborn;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

    @TempDir
    File dir;
    Server server;

    /**
     * The server is kept in a field so tests can tick it and fire events after start returns; the
     * result is cast to Main from whichever class plugin.yml names as main.
     */
    Main start() throws Exception {
        server = new Server(dir);
        server.addPlugin("PlaceholderAPI", () -> true);
        server.addPlugin("Vault", () -> true);
        server.register(Permission.class, new Permission() {
            @Override
            public String getPrimaryGroup(Player player) { return "Admin"; }
        });
        return (Main) server.loadPlugin();
    }

    Player join(String world) throws Exception {
        Player player = new Player("Steve", new World(world));
        server.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    String read(String file) throws Exception {
        return new String(Files.readAllBytes(new File(dir, "SBR/" + file).toPath()), UTF_8);
    }

    /**
     * Replaces every occurrence of from as plain text and writes the file back, so a later reload
     * reads the change.
     */
    void edit(String file, String from, String to) throws Exception {
        Files.write(new File(dir, "SBR/" + file).toPath(), read(file).replace(from, to).getBytes(UTF_8));
    }

    @Test
    void enableWritesDefaultFilesAndNeedsPlaceholderAPI() throws Exception {
        start();
        assertTrue(read("config.yml").contains("prefix: '&8[&bSBR&8] '") && read("scoreboard.yml").contains("- '&fRango: &b%rango%'"));
        // The second Server in the same folder has no PlaceholderAPI added, so enabling must fail
        // with a message that names it.
        assertTrue(assertThrows(RuntimeException.class, () -> new Server(dir).loadPlugin()).getMessage().contains("PlaceholderAPI"));
    }

    @Test
    void joinShowsBoardOnlyInListedWorld() throws Exception {
        start();
        // Each line reads as its team prefix followed by its entry, here §2, §1 and §0, listed
        // from highest score down; Jugador and Rango come from PlaceholderAPI and the Admin group.
        assertEquals(asList("§e§lMI SERVIDOR", "§fJugador: §aSteve§2", "§fRango: §bAdmin§1", "§c❤ §fwww.servidor.net§0"),
                join("world").getScoreboard().getSidebar());
        // world_nether is not a listed world, so this player keeps a scoreboard with no sidebar
        // objective and the list is empty.
        assertTrue(join("world_nether").getScoreboard().getSidebar().isEmpty());
    }

    @Test
    void animationMovesTitleAndLinesEveryTheirTicks() throws Exception {
        start();
        Player player = join("world");
        for (int tick = 1; tick <= 20; tick++) {
            server.tick();
            // Ticks 1 to 9 and 20 expect the first frames and ticks 10 to 19 the second, so the
            // title and the last line's first three characters switch together every 10 ticks.
            String frame = tick % 20 < 10 ? "§e§lMI SERVIDOR §c❤" : "§6§lMI SERVIDOR §e➤";
            assertEquals(frame, player.getScoreboard().getSidebar().get(0) + " " + player.getScoreboard().getSidebar().get(3).substring(0, 3));
        }
    }

    @Test
    void quitDropsBoard() throws Exception {
        Main main = start();
        Player player = join("world");
        server.callEvent(new PlayerQuitEvent(player));
        // Quitting must both remove the player from playerBoards and leave them a scoreboard with
        // no sidebar.
        assertTrue(main.playerBoards.isEmpty() && player.getScoreboard().getSidebar().isEmpty());
    }

    @Test
    void worldChangeIntoListedWorldGivesBoardTwoTicksLater() throws Exception {
        start();
        Player player = join("world_nether");
        player.setWorld(new World("world"));
        server.callEvent(new PlayerChangedWorldEvent(player));
        server.tick();
        // One tick after the world change there is still no board; the second tick brings it, so
        // the plugin waits two ticks.
        assertTrue(player.getScoreboard().getSidebar().isEmpty());
        server.tick();
        assertEquals("§fJugador: §aSteve§2", player.getScoreboard().getSidebar().get(1));
    }

    @Test
    void reloadCommandChecksPermissionAndReloadsFiles() throws Exception {
        new File(dir, "SBR").mkdirs();
        // A config.yml written before start holds only a prefix, so every message below starts
        // with §7[X].
        Files.write(new File(dir, "SBR/config.yml").toPath(), "prefix: '&7[X] '".getBytes(UTF_8));
        start();
        Player player = join("world");
        // Steve is not op yet, so this gives the no-permission message; the next three calls, made
        // as op, give unknown command, usage and reloaded, in the order asserted below.
        server.dispatchCommand(player, "sbr reload");
        player.setOp(true);
        server.dispatchCommand(player, "sbr foo");
        server.dispatchCommand(player, "sbr");
        edit("scoreboard.yml", "MI SERVIDOR", "OTRO");
        server.dispatchCommand(player, "sbr reload");
        assertEquals(asList("§7[X] §cNo tienes permisos", "§7[X] §cComando no existe",
                "§7[X] §7Usa /sbr reload para reiniciar la config", "§7[X] §aLa configuracion a sido recargada"), player.messages);
        // A player who joins after the reload sees the edited title, so reload rereads
        // scoreboard.yml.
        assertEquals("§e§lOTRO", join("world").getScoreboard().getSidebar().get(0));
        // This plain replace would also turn any "- world_nether" line into "- otro_nether".
        edit("scoreboard.yml", "- world", "- otro");
        assertTrue(server.dispatchCommand(server.getConsoleSender(), "sbr reload"));
        // After the console reload, world is no longer listed, so a new join there gets no
        // sidebar.
        assertTrue(join("world").getScoreboard().getSidebar().isEmpty());
    }
}
