// Stand-in for Minecraft 1.21.1 (net.minecraft.commands.BrigadierExceptions): Brigadier's dispatcher errors as
// translated components; installed into CommandSyntaxException.BUILT_IN_EXCEPTIONS when Commands loads (vanilla
// does it in Bootstrap).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.network.chat.Component;

/**
 * Only the three dispatcher errors are translated here; the reader, literal and parse errors keep
 * the base class's English text, whereas vanilla translates all of them.
 */
public class BrigadierExceptions extends BuiltInExceptions {
    private static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(Component.translatable("command.unknown.command"));
    private static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(Component.translatable("command.unknown.argument"));
    private static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR =
            new SimpleCommandExceptionType(Component.translatable("command.expected.separator"));

    @Override public SimpleCommandExceptionType dispatcherUnknownCommand() { return DISPATCHER_UNKNOWN_COMMAND; }
    @Override public SimpleCommandExceptionType dispatcherUnknownArgument() { return DISPATCHER_UNKNOWN_ARGUMENT; }
    @Override public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR; }
}
