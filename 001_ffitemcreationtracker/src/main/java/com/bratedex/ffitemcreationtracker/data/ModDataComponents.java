/*
 * Builds one data component type for CreationRecord, attaching both CreationRecord.CODEC and
 * STREAM_CODEC, and hands it with its id to whatever registrar the caller supplies.
 */
package com.bratedex.ffitemcreationtracker.data;

import com.bratedex.ffutilities.api.Ids;

import java.util.function.BiConsumer;

import net.minecraft.class_2960;
import net.minecraft.class_9331;

/** Registers FFI-CT's data components (currently the sole {@link CreationRecord}). */
public final class ModDataComponents {
    public static final class_2960 CREATION_ID = Ids.of("ffitemcreationtracker", "creation");

    public static final class_9331<CreationRecord> CREATION = class_9331.<CreationRecord>method_57873()
            .method_57881(CreationRecord.CODEC)
            .method_57882(CreationRecord.STREAM_CODEC)
            .method_57880();

    private ModDataComponents() {
    }

    /**
     * The caller decides how registration happens; this method only pairs CREATION_ID with
     * CREATION.
     */
    public static void register(BiConsumer<class_2960, class_9331<?>> registrar) {
        registrar.accept(CREATION_ID, CREATION);
    }
}
