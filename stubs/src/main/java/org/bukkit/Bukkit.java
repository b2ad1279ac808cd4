// Stand-in for Bukkit's static entry point: hands out the one stand-in Server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {

    private static Server server;

    public static Server getServer() { return server; }

    public static void setServer(Server server) { Bukkit.server = server; }

    public static CommandSender getConsoleSender() { return server.getConsoleSender(); }

    public static Server getPluginManager() { return server; }

    public static Server getScheduler() { return server; }

    public static Server getScoreboardManager() { return server; }
}
