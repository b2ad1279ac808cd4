// The start: plays the server's part once and prints what each player sees.
package example;

import java.io.File;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;

public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("server/plugins"));
        server.addPlugin("PlaceholderAPI", () -> true);
        server.addPlugin("Vault", () -> true);
        server.register(Permission.class, new Permission() {
            @Override
            public String getPrimaryGroup(Player player) { return player.hasPermission("sbr.reload") ? "Admin" : "Usuario"; }
        });
        server.loadPlugin();
        Player steve = new Player("Steve", new World("world"));
        Player alex = new Player("Alex", new World("world_nether"));
        steve.setOp(true);
        server.callEvent(new PlayerJoinEvent(steve));
        server.callEvent(new PlayerJoinEvent(alex));
        show(server, 1, steve, alex);
        show(server, 10, steve, alex);
        server.dispatchCommand(server.getConsoleSender(), "sbr reload");
        server.dispatchCommand(alex, "sbr reload");
        server.dispatchCommand(steve, "sbr reload");
        alex.setWorld(new World("world"));
        server.callEvent(new PlayerChangedWorldEvent(alex));
        show(server, 2, alex);
        server.callEvent(new PlayerQuitEvent(steve));
        show(server, 0, steve);
    }

    static void show(Server server, int ticks, Player... players) {
        for (int i = 0; i < ticks; i++) server.tick();
        for (Player player : players) {
            System.out.println(player.getName() + " en " + player.getWorld().getName() + ": " + player.getScoreboard().getSidebar());
        }
    }
}
