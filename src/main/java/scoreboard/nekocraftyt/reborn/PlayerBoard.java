/*
 * Builds one player's own scoreboard with a sidebar objective whose title animates the same way
 * BoardLine animates prefixes. Callers register line teams and scores through get or getObjective,
 * hand each BoardLine to add, show the board with send, and then call update once per tick. Each
 * update moves the title and then every added line. Changes keep showing after send, because the
 * player holds this same board object.
 */
package scoreboard.nekocraftyt.reborn;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

import scoreboard.nekocraftyt.reborn.core.CoreVariables;

public class PlayerBoard {

    private Player player;
    private Scoreboard board;
    private Objective objective;
    private List<String> titulo;
    private int ticksTitulo;
    private int tick, frame;
    private List<BoardLine> lines = new ArrayList<>();

    public PlayerBoard(Player player, List<String> titulo, int ticksTitulo) {
        this.player = player;
        this.titulo = titulo;
        this.ticksTitulo = ticksTitulo;
        board = Bukkit.getScoreboardManager().getNewScoreboard();
        objective = board.registerNewObjective("sbr", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        // An empty titulo list throws here, since frame starts at 0.
        objective.setDisplayName(CoreVariables.replace(player, titulo.get(frame)));
    }

    public Scoreboard get() {
        return board;
    }

    public Objective getObjective() {
        return objective;
    }

    public void add(BoardLine line) {
        lines.add(line);
    }

    public void send() {
        player.setScoreboard(board);
    }

    public void update() {
        // The title shows its next frame every ticksTitulo updates.
        if (++tick >= ticksTitulo) {
            tick = 0;
            frame = (frame + 1) % titulo.size();
            objective.setDisplayName(CoreVariables.replace(player, titulo.get(frame)));
        }
        // Lines count their own ticks, so they advance even on calls where the title does not.
        for (BoardLine line : lines) line.update();
    }
}
