/*
 * Keeps one shared list of stamp listeners and runs them in registration order on the calling
 * thread; post returns the event's canceled flag after all listeners run, and a true result makes
 * tryStamp skip the stamp.
 */
package com.bratedex.ffitemcreationtracker.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Small synchronous registry for {@link CreationStampEvent} listeners. */
public final class CreationStampEvents {
    /**
     * Copy-on-write means a listener registered during a post is not reached by the loop already
     * in progress.
     */
    private static final List<Consumer<CreationStampEvent>> LISTENERS = new CopyOnWriteArrayList<>();

    private CreationStampEvents() {}

    public static void register(Consumer<CreationStampEvent> listener) {
        if (listener != null) LISTENERS.add(listener);
    }

    /**
     * A later listener can clear a cancel set by an earlier one, because only the final flag is
     * returned.
     */
    public static boolean post(CreationStampEvent event) {
        for (Consumer<CreationStampEvent> listener : LISTENERS) {
            listener.accept(event);
        }
        return event.isCanceled();
    }
}
