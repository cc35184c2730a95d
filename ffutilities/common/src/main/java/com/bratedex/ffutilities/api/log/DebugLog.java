package com.bratedex.ffutilities.api.log;

import java.util.function.BooleanSupplier;

import org.slf4j.Logger;

/**
 * Diagnostic logging gated by a config flag.
 *
 * <p>Two levels, both written only while the flag is on:
 * <ul>
 *   <li>{@link #info} — a <b>state change</b> (a pattern picked, a value validated).</li>
 *   <li>{@link #debug} — <b>per-attempt chatter</b> that only matters while diagnosing.</li>
 * </ul>
 * The flag is a {@link BooleanSupplier} read on every call, so a config reload takes
 * effect without re-wiring the call sites. The message is forwarded to SLF4J as-is,
 * so use {@code {}} placeholders.
 */
public final class DebugLog {

    private DebugLog() {}

    /** Logs a state-change line at {@code INFO} when the flag is on. */
    public static void info(Logger logger, BooleanSupplier enabled, String message, Object... args) {
        // A null logger or supplier makes the call a no-op. The supplier is read on each call, so
        // a flag turned off mid-session stops output at the next call.
        if (logger != null && enabled != null && enabled.getAsBoolean()) logger.info(message, args);
    }

    /** Logs per-attempt chatter at {@code DEBUG} when the flag is on. */
    public static void debug(Logger logger, BooleanSupplier enabled, String message, Object... args) {
        // Same null and flag rules as info; the flag decides even when DEBUG is enabled on the
        // logger.
        if (logger != null && enabled != null && enabled.getAsBoolean()) logger.debug(message, args);
    }
}
