// Stand-in for Brigadier (com.mojang.brigadier.exceptions.BuiltInExceptions): the parser's and dispatcher's errors.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Holds nine of Brigadier's built-in error types as shared constants, and each getter returns the
 * same instance on every call; Brigadier's class offers many more getters, such as those for
 * float, double, long and boolean reader errors.
 */
public class BuiltInExceptions {
    private static SimpleCommandExceptionType simple(String text) { return new SimpleCommandExceptionType(new LiteralMessage(text)); }
    private static DynamicCommandExceptionType dynamic(String format) {
        return new DynamicCommandExceptionType(arg -> new LiteralMessage(String.format(format, arg)));
    }

    private static final SimpleCommandExceptionType END_OF_QUOTE = simple("Unclosed quoted string");
    private static final DynamicCommandExceptionType INVALID_ESCAPE = dynamic("Invalid escape sequence '%s' in quoted string");
    private static final DynamicCommandExceptionType INVALID_INT = dynamic("Invalid integer '%s'");
    private static final SimpleCommandExceptionType EXPECTED_INT = simple("Expected integer");
    private static final DynamicCommandExceptionType LITERAL_INCORRECT = dynamic("Expected literal %s");
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = simple("Unknown command");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = simple("Expected whitespace to end one argument, but found trailing data");
    private static final DynamicCommandExceptionType PARSE_EXCEPTION = dynamic("Could not parse command: %s");

    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return END_OF_QUOTE; }
    public DynamicCommandExceptionType readerInvalidEscape() { return INVALID_ESCAPE; }
    public DynamicCommandExceptionType readerInvalidInt() { return INVALID_INT; }
    public SimpleCommandExceptionType readerExpectedInt() { return EXPECTED_INT; }
    public DynamicCommandExceptionType literalIncorrect() { return LITERAL_INCORRECT; }
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return UNKNOWN_COMMAND; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return UNKNOWN_ARGUMENT; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return EXPECTED_SEPARATOR; }
    public DynamicCommandExceptionType dispatcherParseException() { return PARSE_EXCEPTION; }
}
