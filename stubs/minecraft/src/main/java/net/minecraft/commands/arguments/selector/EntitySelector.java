// Stand-in for Minecraft 1.21.1 (net.minecraft.commands.arguments.selector.EntitySelector): finds the players
// a parsed name or selector stands for (selectors need permission level 2).
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    private final String playerName;
    private final int maxResults;
    private final Order order;

    public EntitySelector(String playerName, int maxResults, Order order) {
        this.playerName = playerName;
        this.maxResults = maxResults;
        this.order = order;
    }

    public int getMaxResults() { return maxResults; }
    public boolean usesSelector() { return playerName == null; }

    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = findPlayers(source);
        if (players.size() != 1) throw EntityArgument.NO_PLAYERS_FOUND.create();
        return players.get(0);
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) throws CommandSyntaxException {
        if (usesSelector() && !source.hasPermission(Commands.LEVEL_GAMEMASTERS)) throw EntityArgument.ERROR_SELECTORS_NOT_ALLOWED.create();
        if (playerName != null) {
            ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(playerName);
            return player == null ? List.of() : List.of(player);
        }
        Entity from = source.getEntity();
        if (order == Order.SELF) return from instanceof ServerPlayer player ? List.of(player) : List.of();
        List<ServerPlayer> players = new ArrayList<>(source.getServer().getPlayerList().getPlayers());
        if (order == Order.RANDOM) Collections.shuffle(players);
        // With no source entity, @p here keeps the player-list order. Vanilla sorts by distance
        // from the source position, which also applies to console or positioned sources.
        if (order == Order.NEAREST && from != null) players.sort(Comparator.comparing((ServerPlayer p) -> p.level() != from.level())
                .thenComparingDouble(p -> Math.pow(p.getX() - from.getX(), 2) + Math.pow(p.getY() - from.getY(), 2) + Math.pow(p.getZ() - from.getZ(), 2)));
        return players.subList(0, Math.min(maxResults, players.size()));
    }

    public enum Order { ARBITRARY, SELF, NEAREST, RANDOM }
}
