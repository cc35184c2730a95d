// Stand-in for Mojang's logging helper (com.mojang.logging.LogUtils): an slf4j logger named after the caller class.
package com.mojang.logging;

import org.slf4j.*;

public class LogUtils {
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    public static Logger getLogger() {
        return LoggerFactory.getLogger(WALKER.getCallerClass());
    }
}
