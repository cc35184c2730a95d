/*
 * Registers an operator-only /ffitemcreationtracker command whose two subcommands act on the
 * sender's main-hand item through ItemCreationAPI. info reads the stack's creation record and
 * prints each field in one multi-line chat message. stamp writes a record, adding one or replacing
 * an existing one, that credits either the sender or a named player with a chosen source id. Both
 * paths need a player sender and reject an empty hand first. Each returns 1 only when a record was
 * shown or written, and 0 otherwise.
 */
package com.bratedex.ffitemcreationtracker.command;

import com.bratedex.ffitemcreationtracker.api.ItemCreationAPI;
import com.bratedex.ffitemcreationtracker.data.CreationRecord;
import com.bratedex.ffitemcreationtracker.data.CreationSource;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class CreationCommands {

    /**
     * Formats the stored epoch milliseconds in the server's default time zone, so info output
     * follows the host clock rather than the player's.
     */
    private static final DateTimeFormatter EXACT_TIME = DateTimeFormatter
            .ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.systemDefault());

    /**
     * Computed once at class load from CreationSource's ids; it only feeds suggestions, so an id
     * typed by hand still reaches stamp.
     */
    private static final List<String> BUILT_IN_SOURCE_IDS = Arrays.stream(CreationSource.values())
            .map(CreationSource::id)
            .toList();

    /**
     * Suggests the built-in source ids.
     * The argument itself is a free string, so no id is ever rejected.
     */
    private static final SuggestionProvider<CommandSourceStack> SOURCE_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.suggest(BUILT_IN_SOURCE_IDS, builder);

    private CreationCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Every subcommand hangs off this root, so the game-master permission check covers both
        // info and stamp.
        LiteralArgumentBuilder<CommandSourceStack> root =
                Commands.literal("ffitemcreationtracker").requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS));

        root.then(Commands.literal("info").executes(CreationCommands::info));

        // Crafter is the command sender by default. Pass a player to credit someone else.
        root.then(Commands.literal("stamp")
                .then(Commands.argument("source", StringArgumentType.string())
                        .suggests(SOURCE_SUGGESTIONS)
                        .executes(ctx -> stamp(ctx, ctx.getSource().getPlayerOrException(),
                                StringArgumentType.getString(ctx, "source")))
                        .then(Commands.argument("creator", EntityArgument.player())
                                .executes(ctx -> stamp(ctx, EntityArgument.getPlayer(ctx, "creator"),
                                        StringArgumentType.getString(ctx, "source"))))));

        dispatcher.register(root);
    }

    /**
     * Prints the held stack's record. A blank creator, dimension or biome prints as (unknown), and
     * a negative moon phase prints as n/a. The UUID part and the Extras line are left out entirely
     * when they are empty. A stack without a stamp still gets a success-styled message, but the
     * method returns 0.
     */
    private static int info(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer sender = ctx.getSource().getPlayerOrException();
        ItemStack stack = sender.getMainHandItem();
        if (stack.isEmpty()) {
            ctx.getSource().sendFailure(Component.literal("You are not holding an item."));
            return 0;
        }

        Optional<CreationRecord> rec = ItemCreationAPI.get(stack);
        if (rec.isEmpty()) {
            ctx.getSource().sendSuccess(
                    () -> Component.literal(stack.getHoverName().getString() + " has no creation stamp."), false);
            return 0;
        }

        CreationRecord r = rec.get();
        StringBuilder sb = new StringBuilder();
        sb.append("=== Creation stamp: ").append(stack.getHoverName().getString()).append(" ===\n");
        sb.append("Creator: ").append(
                r.creatorName().isBlank() ? "(unknown)" : r.creatorName());
        if (!r.creatorUuid().isBlank()) sb.append(" (").append(r.creatorUuid()).append(")");
        sb.append("\nSource: ").append(r.source());
        // Pairs the recorded game day with the formatted epochMillis on one line, with the
        // wall-clock time in parentheses after the day number.
        sb.append("\nDay: ").append(r.gameDay()).append("  (")
                .append(EXACT_TIME.format(Instant.ofEpochMilli(r.epochMillis()))).append(")");
        sb.append("\nDimension: ").append(r.dimension().isBlank() ? "(unknown)" : r.dimension());
        sb.append("\nBiome: ").append(r.biome().isBlank() ? "(unknown)" : r.biome());
        sb.append("\nMoon phase: ").append(r.moonPhase() >= 0 ? String.valueOf(r.moonPhase()) : "n/a");
        if (!r.extras().isEmpty()) {
            sb.append("\nExtras: ");
            // first suppresses the separator before the first pair, giving key=value, key=value
            // with no trailing comma; pairs appear in the map's iteration order.
            boolean first = true;
            for (Map.Entry<String, String> entry : r.extras().entrySet()) {
                if (!first) sb.append(", ");
                sb.append(entry.getKey()).append('=').append(entry.getValue());
                first = false;
            }
        }
        // Captured in a local before the lambda because sendSuccess takes a supplier, and the
        // lambda needs an effectively final value.
        String message = sb.toString();
        ctx.getSource().sendSuccess(() -> Component.literal(message), false);
        return 1;
    }

    /**
     * creator is the player credited, while the stack always comes from the sender's hand, so an
     * operator can stamp their own item in another player's name.
     */
    private static int stamp(CommandContext<CommandSourceStack> ctx, ServerPlayer creator, String sourceId)
            throws CommandSyntaxException {
        ServerPlayer sender = ctx.getSource().getPlayerOrException();
        ItemStack stack = sender.getMainHandItem();
        if (stack.isEmpty()) {
            ctx.getSource().sendFailure(Component.literal("You are not holding an item."));
            return 0;
        }
        // StringArgumentType.string() accepts a quoted value such as "" or "  ", so blank ids are
        // rejected here before anything is written.
        if (sourceId == null || sourceId.isBlank()) {
            ctx.getSource().sendFailure(Component.literal("Source id cannot be blank."));
            return 0;
        }

        // Checked before forceStamp because a successful write leaves a stamp on the stack, and
        // the message could then no longer tell a fresh stamp from a replacement.
        boolean replacing = ItemCreationAPI.has(stack);
        Optional<CreationRecord> written = ItemCreationAPI.forceStamp(stack, creator, sourceId);
        // An empty result means forceStamp wrote nothing, so the command reports failure and
        // returns 0.
        if (written.isEmpty()) {
            ctx.getSource().sendFailure(Component.literal("Could not stamp that item."));
            return 0;
        }

        CreationRecord record = written.get();
        String verb = replacing ? "Replaced the stamp on " : "Stamped ";
        String message = verb + stack.getHoverName().getString()
                + " as \"" + record.source() + "\" by " + record.creatorName()
                + " (day " + record.gameDay() + ").";
        // Passing true, unlike info, also relays the change to other operators and to the server
        // log.
        ctx.getSource().sendSuccess(() -> Component.literal(message), true);
        return 1;
    }
}
