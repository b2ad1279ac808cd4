/*
 * Animates one sidebar line by cycling a team's prefix through frames, each filled in by
 * CoreVariables.replace; update moves on one frame per ticks calls.
 */
package scoreboard.nekocraftyt.reborn;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

import scoreboard.nekocraftyt.reborn.core.CoreVariables;

public class BoardLine {

    private Player player;
    private Team team;
    private List<String> contenido;
    private int ticks;
    private int tick, frame;

    public BoardLine(Player player, Team team, List<String> contenido, int ticks) {
        this.player = player;
        this.team = team;
        this.contenido = contenido;
        this.ticks = ticks;
        team.setPrefix(CoreVariables.replace(player, contenido.get(frame)));
    }

    public void update() {
        // With ticks 10 the frame changes on calls 10, 20 and so on, wrapping back to 0 after the
        // last; ticks of 0 or less changes it on every call.
        if (++tick >= ticks) {
            tick = 0;
            frame = (frame + 1) % contenido.size();
            team.setPrefix(CoreVariables.replace(player, contenido.get(frame)));
        }
    }
}
