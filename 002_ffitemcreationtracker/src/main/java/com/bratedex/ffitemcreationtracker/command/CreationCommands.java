/*
 * Registers an operator-only command tree whose two subcommands read or write the creation stamp
 * on the item in the invoking player's hand. register builds the tree. info and stamp both begin
 * with the same empty-hand check and then go through ItemCreationAPI, which holds the stored
 * record. Each handler returns 1 on success and 0 on any rejection, so the command reports a
 * result of zero whenever nothing was shown or written.
 */
package com.bratedex.ffitemcreationtracker.command;

import com.bratedex.ffitemcreationtracker.api.ItemCreationAPI;
import com.bratedex.ffitemcreationtracker.data.CreationRecord;
import com.bratedex.ffitemcreationtracker.data.CreationSource;
import com.bratedex.ffitemcreationtracker.util.Compat;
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
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Creation stamp administration. OP only.
 *
 * <ul>
 *     <li>{@code /ffitemcreationtracker info} – show the stamp on the held item.</li>
 *     <li>{@code /ffitemcreationtracker stamp <source> [creator]} – stamp (or overwrite) the
 *         stamp on the held item. Defaults the creator to the invoking
 *         player.</li>
 * </ul>
 *
 * <p>{@link #SOURCE_SUGGESTIONS} lists built-in {@link CreationSource} ids only.</p>
 */
public final class CreationCommands {

    private CreationCommands() {
    }

    /**
     * Formats the record's epoch milliseconds in the JVM's default time zone, so the exact time
     * printed next to the game day depends on the server machine's zone setting.
     */
    private static final DateTimeFormatter EXACT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            .withZone(ZoneId.systemDefault());

    /**
     * Computed once at class load from every CreationSource constant. Ids outside the enum still
     * pass the source argument; they are just never offered as suggestions.
     */
    private static final List<String> BUILT_IN_SOURCE_IDS = Arrays.stream(CreationSource.values())
            .map(CreationSource::id)
            .toList();

    private static final SuggestionProvider<class_2168> SOURCE_SUGGESTIONS =
            (ctx, builder) -> class_2172.method_9265(BUILT_IN_SOURCE_IDS, builder);

    /**
     * The requires check sits on the root, so it gates both subcommands. The stamp branch has two
     * executes: without a creator argument the sender is the creator, and with one the named
     * player is. Both branches read the same source argument.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        LiteralArgumentBuilder<class_2168> root = class_2170.method_9247("ffitemcreationtracker")
                .requires(Compat::isOp);

        root.then(class_2170.method_9247("info")
                .executes(CreationCommands::info));

        root.then(class_2170.method_9247("stamp")
                .then(class_2170.method_9244("source", StringArgumentType.string())
                        .suggests(SOURCE_SUGGESTIONS)
                        .executes(ctx -> stamp(ctx, ctx.getSource().method_9207(),
                                StringArgumentType.getString(ctx, "source")))
                        .then(class_2170.method_9244("creator", class_2186.method_9305())
                                .executes(ctx -> stamp(ctx,
                                        class_2186.method_9315(ctx, "creator"),
                                        StringArgumentType.getString(ctx, "source"))))));

        dispatcher.register(root);
    }

    /**
     * Reports the held stack's record as one multi-line message. An empty hand and an unstamped
     * item both return 0, but the empty hand is sent as a failure message while the unstamped item
     * is sent as ordinary feedback.
     */
    private static int info(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        class_3222 sender = ctx.getSource().method_9207();
        class_1799 stack = sender.method_6047();
        if (stack.method_7960()) {
            ctx.getSource().method_9213(class_2561.method_43470("You are not holding an item."));
            return 0;
        }

        Optional<CreationRecord> rec = ItemCreationAPI.get(stack);
        if (rec.isEmpty()) {
            ctx.getSource().method_9226(() -> class_2561.method_43470(
                    stack.method_7964().getString() + " has no creation stamp."), false);
            return 0;
        }

        CreationRecord r = rec.get();
        StringBuilder sb = new StringBuilder();
        sb.append("=== Creation stamp: ").append(stack.method_7964().getString()).append(" ===\n");
        // Blank text fields print as (unknown) and a negative moon phase prints as n/a, so a
        // record missing those values still renders every line.
        sb.append("Creator: ").append(r.creatorName().isBlank() ? "(unknown)" : r.creatorName());
        if (!r.creatorUuid().isBlank()) {
            sb.append(" (").append(r.creatorUuid()).append(")");
        }
        sb.append("\nSource: ").append(r.source());
        sb.append("\nDay: ").append(r.gameDay())
                .append("  (").append(EXACT_TIME.format(Instant.ofEpochMilli(r.epochMillis()))).append(")");
        sb.append("\nDimension: ").append(r.dimension().isBlank() ? "(unknown)" : r.dimension());
        sb.append("\nBiome: ").append(r.biome().isBlank() ? "(unknown)" : r.biome());
        sb.append("\nMoon phase: ").append(r.moonPhase() >= 0 ? r.moonPhase() : "n/a");
        // Extras print in the map's iteration order, joined by commas. For example, a=1 and b=2
        // give "Extras: a=1, b=2". The line is left out entirely when the map is empty.
        if (!r.extras().isEmpty()) {
            sb.append("\nExtras: ");
            boolean first = true;
            for (var e : r.extras().entrySet()) {
                if (!first) sb.append(", ");
                sb.append(e.getKey()).append('=').append(e.getValue());
                first = false;
            }
        }
        // Copied into a local so the feedback lambda captures a fixed string.
        String message = sb.toString();
        ctx.getSource().method_9226(() -> class_2561.method_43470(message), false);
        return 1;
    }

    private static int stamp(CommandContext<class_2168> ctx,
                             class_3222 creator,
                             String sourceId) throws CommandSyntaxException {
        class_3222 sender = ctx.getSource().method_9207();
        class_1799 stack = sender.method_6047();
        if (stack.method_7960()) {
            ctx.getSource().method_9213(class_2561.method_43470("You are not holding an item."));
            return 0;
        }

        // A quoted empty argument can reach this point as an empty string, so blank ids are
        // rejected before anything is written.
        if (sourceId == null || sourceId.isBlank()) {
            ctx.getSource().method_9213(class_2561.method_43470("Source id cannot be blank."));
            return 0;
        }

        // Read before forceStamp, because after the write has() can no longer tell whether a stamp
        // existed beforehand. With replacing true, the message begins "Replaced the stamp on"
        // instead of "Stamped".
        boolean replacing = ItemCreationAPI.has(stack);
        Optional<CreationRecord> written = ItemCreationAPI.forceStamp(stack, creator, sourceId);
        if (written.isEmpty()) {
            ctx.getSource().method_9213(class_2561.method_43470("Could not stamp that item."));
            return 0;
        }
        var record = written.get();
        String verb = replacing ? "Replaced the stamp on " : "Stamped ";
        String message = verb + stack.method_7964().getString()
                + " as \"" + record.source() + "\" by "
                + record.creatorName()
                + " (day " + record.gameDay() + ").";
        ctx.getSource().method_9226(() -> class_2561.method_43470(message), true);
        return 1;
    }
}
