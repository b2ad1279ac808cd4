// Stand-in for Bukkit's Objective: a display name, a slot and the entries' scores.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {

    String displayName;
    DisplaySlot displaySlot;
    final Map<String, Integer> scores = new HashMap<>();

    public Score getScore(String entry) { return new Score(this, entry); }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public void setDisplaySlot(DisplaySlot displaySlot) { this.displaySlot = displaySlot; }
}
