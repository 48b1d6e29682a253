// Stand-in for Minecraft's Scoreboard.
package net.minecraft.world.scores;

import java.util.*;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam addPlayerTeam(String name) {
        // Registers nothing; Minecraft stores the team, throwing on duplicates.
        return new PlayerTeam(name);
    }

    public boolean addPlayerToTeam(String playerName, PlayerTeam team) {
        teamsByPlayer.put(playerName, team);
        return true;
    }

    public PlayerTeam getPlayersTeam(String playerName) {
        return teamsByPlayer.get(playerName);
    }
}
