// Stand-in for Bukkit's BukkitRunnable: a task the server runs again every period ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                BukkitRunnable.this.run();
                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this, Math.max(1, period));
            }
        }, delay);
    }
}
