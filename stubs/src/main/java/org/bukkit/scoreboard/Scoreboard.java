// Stand-in for Bukkit's Scoreboard: an objective and teams, and the sidebar a player sees.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {

    private Objective objective;
    private final Map<String, Team> teams = new HashMap<>();

    /**
     * Replaces the one objective; Bukkit keeps several and throws for a name in use.
     */
    public Objective registerNewObjective(String name, String criteria) { return objective = new Objective(); }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        teams.put(name, new Team());
        return teams.get(name);
    }

    public List<String> getSidebar() {
        List<String> sidebar = new ArrayList<>();
        if (objective == null || objective.displaySlot != DisplaySlot.SIDEBAR) return sidebar;
        sidebar.add(objective.displayName);
        objective.scores.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(score -> {
            String prefix = "";
            for (Team team : teams.values()) if (team.entries.contains(score.getKey())) prefix = team.prefix;
            sidebar.add(prefix + score.getKey());
        });
        return sidebar;
    }
}
