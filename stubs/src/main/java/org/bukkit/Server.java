// Stand-in for a Bukkit server, also its plugin, services and scoreboard manager and scheduler.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import java.util.AbstractMap.SimpleEntry;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File pluginsFolder;
    private final CommandSender console = message -> System.out.println("[Consola] " + message);
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<SimpleEntry<Method, Listener>> handlers = new ArrayList<>();
    private final List<SimpleEntry<Long, Runnable>> tasks = new ArrayList<>();
    private long ticks;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Each new Server replaces the static one, which lets a test build a second; Bukkit's own
        // setServer throws once a server is set.
        Bukkit.setServer(this);
    }

    public Server getPluginManager() { return this; }

    public Server getServicesManager() { return this; }

    public CommandSender getConsoleSender() { return console; }

    public Scoreboard getNewScoreboard() { return new Scoreboard(); }

    public Command getCommand(String name) { return commands.get(name); }

    public Plugin getPlugin(String name) { return plugins.get(name); }

    public boolean isPluginEnabled(String name) { return plugins.containsKey(name) && plugins.get(name).isEnabled(); }

    public void addPlugin(String name, Plugin plugin) { plugins.put(name, plugin); }

    public <T> void register(Class<T> service, T provider) { services.put(service, provider); }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return services.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(services.get(service))) : null;
    }

    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) commands.put((String) name, new Command());
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) description.get("name");
        addPlugin(name, plugin);
        plugin.enable(new File(pluginsFolder, name));
        return plugin;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new SimpleEntry<>(method, listener));
        }
        handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
    }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (SimpleEntry<Method, Listener> handler : handlers) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) handler.getKey().invoke(handler.getValue(), event);
        }
    }

    /**
     * Returns no task id, unlike Bukkit, which returns it as an int.
     */
    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { tasks.add(new SimpleEntry<>(ticks + delay, task)); }

    public void tick() {
        ticks++;
        for (SimpleEntry<Long, Runnable> task : new ArrayList<>(tasks)) {
            if (task.getKey() <= ticks && tasks.remove(task)) task.getValue().run();
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // A command name not in plugin.yml gives a NullPointerException here; Bukkit returns false
        // instead.
        return commands.get(words[0]).execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
