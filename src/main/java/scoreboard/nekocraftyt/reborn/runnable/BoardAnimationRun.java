package scoreboard.nekocraftyt.reborn.runnable;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import scoreboard.nekocraftyt.reborn.Main;
import scoreboard.nekocraftyt.reborn.PlayerBoard;

public class BoardAnimationRun extends BukkitRunnable {

    public Main plugin;

    public BoardAnimationRun(Main plugin) {

        this.plugin = plugin;
    }

    @Override
    public void run() {

        // Only players with an entry in playerBoards are updated; each board is looked up again by
        // its key and has update called on every run.
        for (Player onlinePlayer : plugin.playerBoards.keySet()) {

            PlayerBoard board = plugin.playerBoards.get(onlinePlayer);

            board.update();

        }

    }
}
