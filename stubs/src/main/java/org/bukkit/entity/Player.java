// Stand-in for a Bukkit player: a name, a world, a scoreboard and the messages it was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player implements CommandSender {

    public final List<String> messages = new ArrayList<>();
    private final String name;
    private World world;
    private Scoreboard scoreboard = new Scoreboard();
    private boolean op;

    public Player(String name, World world) {
        this.name = name;
        this.world = world;
    }

    public String getName() { return name; }

    public World getWorld() { return world; }

    public void setWorld(World world) { this.world = world; }

    public Scoreboard getScoreboard() { return scoreboard; }

    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

    public void setOp(boolean op) { this.op = op; }

    /**
     * True for every node exactly when op; Bukkit checks the node's own grants and defaults.
     */
    public boolean hasPermission(String permission) { return op; }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }
}
