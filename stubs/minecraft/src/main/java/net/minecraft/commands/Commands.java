// Stand-in for Minecraft 1.21.1 (net.minecraft.commands.Commands): the server's Brigadier dispatcher and
// the running of a typed command with vanilla's error feedback. No vanilla commands are registered; the
// loaders add theirs when the constructor returns.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import org.slf4j.Logger;

public class Commands {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final int LEVEL_ALL = 0, LEVEL_MODERATORS = 1, LEVEL_GAMEMASTERS = 2, LEVEL_ADMINS = 3, LEVEL_OWNERS = 4;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    static {
        CommandSyntaxException.BUILT_IN_EXCEPTIONS = new BrigadierExceptions();
    }

    /**
     * Ignores both arguments, whereas vanilla's constructor uses them to choose and build its
     * commands.
     */
    public Commands(Commands.CommandSelection selection, CommandBuildContext context) {
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        performCommand(dispatcher.parse(command, source), command);
    }

    public void performCommand(ParseResults<CommandSourceStack> parseResults, String command) {
        CommandSourceStack source = parseResults.getContext().getSource();
        CommandContext<CommandSourceStack> context = finishParsing(parseResults, command, source);
        if (context == null) return;
        try {
            // Runs the parsed context's command directly, without vanilla's ContextChain and
            // execution queue.
            context.getCommand().run(context);
        } catch (CommandSyntaxException e) {
            source.sendFailure(fromMessage(e));
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.sendFailure(Component.translatable("command.failed"));
        }
    }

    private static CommandContext<CommandSourceStack> finishParsing(ParseResults<CommandSourceStack> parseResults, String command,
                                                                   CommandSourceStack source) {
        try {
            validateParseResults(parseResults);
            CommandContext<CommandSourceStack> context = parseResults.getContext().build(command);
            // Checks only the root context for a command, whereas vanilla flattens child contexts
            // through ContextChain, so a command reached through a redirect is reported as unknown
            // here.
            if (context.getCommand() == null)
                throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(parseResults.getReader());
            return context;
        } catch (CommandSyntaxException e) {
            source.sendFailure(fromMessage(e));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                // Has no click event that puts the command back into the chat box, unlike vanilla.
                MutableComponent here = Component.empty().withStyle(ChatFormatting.GRAY);
                if (i > 10) here.append("...");
                here.append(e.getInput().substring(Math.max(0, i - 10), i));
                if (i < e.getInput().length())
                    here.append(Component.literal(e.getInput().substring(i)).withStyle(ChatFormatting.RED, ChatFormatting.UNDERLINE));
                here.append(Component.translatable("command.context.here").withStyle(ChatFormatting.RED, ChatFormatting.ITALIC));
                source.sendFailure(here);
            }
            return null;
        }
    }

    private static Component fromMessage(CommandSyntaxException e) {
        return e.getRawMessage() instanceof Component c ? c : Component.literal(e.getRawMessage().getString());
    }

    public static <S> void validateParseResults(ParseResults<S> parseResults) throws CommandSyntaxException {
        CommandSyntaxException e = getParseException(parseResults);
        if (e != null) throw e;
    }

    public static <S> CommandSyntaxException getParseException(ParseResults<S> result) {
        if (!result.getReader().canRead()) return null;
        if (result.getExceptions().size() == 1) return result.getExceptions().values().iterator().next();
        return result.getContext().getRange().isEmpty()
                ? CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(result.getReader())
                : CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(result.getReader());
    }

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }
}
