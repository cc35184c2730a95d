/*
 * Runs /ffitemcreationtracker commands on the shared server as real players and collects every
 * message sent back to the caller. Commands are registered and configs reset once for the class,
 * not once per test, so each test uses its own player names.
 */
package com.bratedex.ffitemcreationtracker.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffitemcreationtracker.TestGame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandsTest {

    @BeforeAll
    static void register() {
        TestGame.resetConfigs();
        CreationCommands.register(TestGame.SERVER.getCommands().getDispatcher());
    }

    private static List<String> run(ServerPlayer player, String command) {
        List<String> out = new ArrayList<>();
        // The sink is replaced for each command, so the returned list holds only that command's
        // replies.
        player.setMessageSink(message -> out.add(message.getString()));
        TestGame.SERVER.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        return out;
    }

    private static ServerPlayer op(String name, ItemStack held) {
        ServerPlayer player = TestGame.player(name, GameType.SURVIVAL, held);
        TestGame.SERVER.getPlayerList().op(player.getGameProfile());
        return player;
    }

    @Test
    void commandsRefuseNonOpsEmptyHandsAndBlankSources() {
        ServerPlayer guest = TestGame.player("Guest", GameType.SURVIVAL, new ItemStack(Items.DIAMOND_SWORD));
        // A non-op gets the dispatcher's unknown-command error, as if the command were absent.
        assertTrue(run(guest, "/ffitemcreationtracker info").get(0).startsWith("Unknown or incomplete command"));
        ServerPlayer op = op("Opal", ItemStack.EMPTY);
        assertEquals(List.of("You are not holding an item."), run(op, "/ffitemcreationtracker info"));
        assertEquals(List.of("You are not holding an item."), run(op, "/ffitemcreationtracker stamp crafted"));
        op.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        // An empty quoted id is refused as blank, info on an unstamped item names that item, and
        // an unknown target gets the player-not-found message.
        assertEquals(List.of("Source id cannot be blank."), run(op, "/ffitemcreationtracker stamp \"\""));
        assertEquals(List.of("Bow has no creation stamp."), run(op, "/ffitemcreationtracker info"));
        assertEquals("No player was found", run(op, "/ffitemcreationtracker stamp crafted Nobody").get(0));
    }

    @Test
    void stampCreditsAnotherPlayerAndReplaces() {
        ServerPlayer op = op("Opal2", new ItemStack(Items.BOW));
        // The credited player only needs to be in the player list, and its creative mode does not
        // stop the command from stamping.
        TestGame.player("Crafter", GameType.CREATIVE, ItemStack.EMPTY);
        assertEquals(List.of("Stamped Bow as \"fished\" by Crafter (day 0)."),
                run(op, "/ffitemcreationtracker stamp fished Crafter"));
        // Without a target the op is credited, and stamping an already stamped item reports a
        // replacement.
        assertTrue(run(op, "/ffitemcreationtracker stamp \"mymod:pressed\"").get(0).startsWith("Replaced the stamp on Bow as \"mymod:pressed\""));
        List<String> info = run(op, "/ffitemcreationtracker info");
        assertTrue(info.get(0).contains("Creator: Opal2") && info.get(0).contains("Source: mymod:pressed"), info.toString());
    }
}
