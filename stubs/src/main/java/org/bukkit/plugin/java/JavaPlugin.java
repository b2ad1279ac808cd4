// Stand-in for Bukkit's JavaPlugin: the base class the server creates a plugin from.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private File dataFolder;
    private boolean enabled;
    private FileConfiguration config;

    public void onEnable() {}

    public void enable(File dataFolder) {
        this.dataFolder = dataFolder;
        onEnable();
        // Set after onEnable, so isEnabled is false during it; Bukkit sets it first.
        enabled = true;
    }

    @Override
    public boolean isEnabled() { return enabled; }

    public Server getServer() { return Bukkit.getServer(); }

    public File getDataFolder() { return dataFolder; }

    public Command getCommand(String name) { return getServer().getCommand(name); }

    public InputStream getResource(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        // A missing bundled config.yml throws here; Bukkit just skips the defaults.
        try (Reader reader = new InputStreamReader(getResource("config.yml"), StandardCharsets.UTF_8)) {
            config.setDefaults(YamlConfiguration.loadConfiguration(reader));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
