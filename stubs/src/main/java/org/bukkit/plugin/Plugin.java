// Stand-in for Bukkit's Plugin: a plugin the server holds.
package org.bukkit.plugin;

public interface Plugin {

    boolean isEnabled();
}
