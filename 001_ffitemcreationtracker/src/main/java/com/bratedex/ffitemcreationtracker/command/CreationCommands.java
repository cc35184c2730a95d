/*
 * Builds and registers an operator-only command tree with two branches that both act on the
 * executing player's held stack. `info` reads the stack's record through ItemCreationAPI and sends
 * it back as one multi-line text message, while `stamp` checks its input and calls
 * ItemCreationAPI.forceStamp, then reports whether an existing stamp was replaced. Each handler
 * returns 1 on success and 0 after sending an error or an empty-result message.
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
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2561;

/**
 * Root {@code /ffitemcreationtracker} command.
 */
public final class CreationCommands {
    /**
     * Fixed pattern with seconds in the server JVM's default zone, so `info` output does not
     * follow any client tooltip time settings.
     */
    private static final DateTimeFormatter EXACT_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    /** Tab-complete ids, taken from {@link CreationSource}. */
    private static final List<String> BUILT_IN_SOURCE_IDS = Arrays.stream(CreationSource.values())
            .map(CreationSource::id)
            .toList();

    /** Tab-complete provider for {@code stamp}'s source argument. */
    private static final SuggestionProvider<class_2168> SOURCE_SUGGESTIONS =
            (ctx, builder) -> class_2172.method_9265(BUILT_IN_SOURCE_IDS, builder);

    /**
     * Prevents instantiation of this command-registration helper.
     */
    private CreationCommands() {}

    /**
     * Registers {@code /ffitemcreationtracker info} and
     * {@code /ffitemcreationtracker stamp}.
     *
     * <p>The root command requires permission level 2. {@code info} reports
     * the held stack's creation record; {@code stamp} force-writes a new one.
     *
     * @param dispatcher server command dispatcher.
     */
    public static void register(final CommandDispatcher<class_2168> dispatcher) {
        // Because the requirement sits on the root literal, both subcommands inherit it; a source
        // below level 2 can neither see nor run them.
        final LiteralArgumentBuilder<class_2168> root =
                class_2170.method_9247("ffitemcreationtracker")
                        .requires(src -> src.method_9259(2)); // server operators

        root.then(class_2170.method_9247("info").executes(CreationCommands::info));

        // Two executable forms share one `source` argument: without `creator` the sender is
        // recorded as creator, with it the named player is. StringArgumentType.string() accepts
        // quoted text, so an id containing characters such as ':' must be typed in quotes. The
        // suggestions are only hints, and any string reaches stamp().
        root.then(class_2170.method_9247("stamp")
                .then(class_2170.method_9244("source", StringArgumentType.string())
                        .suggests(SOURCE_SUGGESTIONS)
                        .executes(ctx -> stamp(ctx,
                                ((class_2168) ctx.getSource()).method_9207(),
                                StringArgumentType.getString(ctx, "source")))
                        .then(class_2170.method_9244("creator", class_2186.method_9305())
                                .executes(ctx -> stamp(ctx,
                                        class_2186.method_9315(ctx, "creator"),
                                        StringArgumentType.getString(ctx, "source"))))));

        // Registered last, after every then() call has added its branch to the builder, so the
        // built tree includes both subcommands.
        dispatcher.register(root);
    }

    /**
     * Implements {@code /ffitemcreationtracker info}.
     *
     * @param ctx command context.
     * @return command result; {@code 1} when stamped metadata was found.
     * @throws CommandSyntaxException Brigadier/player lookup syntax failure.
     */
    private static int info(final CommandContext<class_2168> ctx) throws CommandSyntaxException {
        // Resolves the executing player; any CommandSyntaxException from this lookup propagates to
        // Brigadier instead of being handled here.
        final net.minecraft.class_3222 sender = ((class_2168) ctx.getSource()).method_9207();
        final class_1799 stack = sender.method_6047();
        if (stack.method_7960()) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("You are not holding an item."));
            // A zero result tells Brigadier the command did nothing, without throwing.
            return 0;
        }
        final Optional<CreationRecord> rec = ItemCreationAPI.get(stack);
        if (rec.isEmpty()) {
            ((class_2168) ctx.getSource())
                    .method_9226(() -> class_2561.method_43470(stack.method_7964().getString() + " has no creation stamp."), false);
            return 0;
        }
        final CreationRecord r = rec.get();
        final StringBuilder sb = new StringBuilder();
        sb.append("=== Creation stamp: ").append(stack.method_7964().getString()).append(" ===\n");
        // creatorName and creatorUuid are called with isBlank() directly, so the record is
        // expected to hold non-null strings here. A blank name prints "(unknown)", and the UUID is
        // appended in parentheses only when it is non-blank.
        sb.append("Creator: ").append(r.creatorName().isBlank() ? "(unknown)" : r.creatorName());
        if (!r.creatorUuid().isBlank()) {
            sb.append(" (").append(r.creatorUuid()).append(")");
        }
        sb.append("\nSource: ").append(r.source());
        // The game day and the wall-clock time are printed together, for example "Day: 12
        // (2024-01-05 14:03:09)".
        sb.append("\nDay: ").append(r.gameDay()).append("  (").append(EXACT_TIME.format(Instant.ofEpochMilli(r.epochMillis()))).append(")");
        sb.append("\nDimension: ").append(r.dimension().isBlank() ? "(unknown)" : r.dimension());
        sb.append("\nBiome: ").append(r.biome().isBlank() ? "(unknown)" : r.biome());
        // Any negative phase prints "n/a"; every other value, including ones above 7, is printed
        // as the raw number.
        sb.append("\nMoon phase: ").append(r.moonPhase() >= 0 ? String.valueOf(r.moonPhase()) : "n/a");
        if (!r.extras().isEmpty()) {
            sb.append("\nExtras: ");
            // The first flag puts separators only between entries, so {a=1, b=2} becomes "Extras:
            // a=1, b=2", in the extras map's iteration order.
            boolean first = true;
            for (final java.util.Map.Entry<String, String> e : r.extras().entrySet()) {
                if (!first) {
                    sb.append(", ");
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
                first = false;
            }
        }
        // Copied into a final local so the feedback supplier lambda can capture it.
        final String message = sb.toString();
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(message), false);
        return 1;
    }

    /**
     * Implements {@code /ffitemcreationtracker stamp}.
     *
     * @param ctx     command context.
     * @param creator creator to record.
     * @param sourceId requested source id.
     * @return command result; {@code 1} when stamped.
     * @throws CommandSyntaxException Brigadier/player lookup syntax failure.
     */
    private static int stamp(final CommandContext<class_2168> ctx,
                             final net.minecraft.class_3222 creator, final String sourceId)
            throws CommandSyntaxException {
        final net.minecraft.class_3222 sender = ((class_2168) ctx.getSource()).method_9207();
        final class_1799 stack = sender.method_6047();
        if (stack.method_7960()) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("You are not holding an item."));
            return 0;
        }
        // Reject a blank source id before stamping.
        if (sourceId == null || sourceId.isBlank()) {
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Source id cannot be blank."));
            return 0;
        }
        // Checked before forceStamp, because afterwards the stack would carry the new record and
        // the message could not tell a fresh stamp from a replacement.
        final boolean replacing = ItemCreationAPI.has(stack);
        // The raw typed id is passed through. The message below uses record.source(), so it shows
        // what was actually stored, not necessarily what was typed.
        final Optional<CreationRecord> written = ItemCreationAPI.forceStamp(stack, creator, sourceId);
        if (written.isEmpty()) {
            // Report the failure instead of calling get() on an empty result.
            ((class_2168) ctx.getSource()).method_9213(class_2561.method_43470("Could not stamp that item."));
            return 0;
        }
        final CreationRecord record = written.get();
        // The verb comes from the pre-stamp check, for example "Replaced the stamp on Iron Sword
        // as ...".
        final String verb = replacing ? "Replaced the stamp on " : "Stamped ";
        final String message = verb + stack.method_7964().getString()
                + " as \"" + record.source() + "\" by " + record.creatorName()
                + " (day " + record.gameDay() + ").";
        ((class_2168) ctx.getSource()).method_9226(() -> class_2561.method_43470(message), true);
        return 1;
    }
}
