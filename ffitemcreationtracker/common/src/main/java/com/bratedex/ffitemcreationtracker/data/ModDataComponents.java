package com.bratedex.ffitemcreationtracker.data;

import com.bratedex.ffutilities.api.Ids;

import java.util.function.BiConsumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers the {@link #CREATION} data component. Persistent + network synced, so it survives save
 * cycles and is sent to clients.
 */
public final class ModDataComponents {
    public static final ResourceLocation CREATION_ID = Ids.of("ffitemcreationtracker", "creation");

    /**
     * The same instance is handed to the registrar in register, so reads through CREATION use the
     * registered type.
     */
    public static final DataComponentType<CreationRecord> CREATION = DataComponentType.<CreationRecord>builder()
            .persistent(CreationRecord.CODEC)
            .networkSynchronized(CreationRecord.STREAM_CODEC)
            .build();

    private ModDataComponents() {}

    /**
     * Each loader passes its own registration callback, which keeps this class free of
     * loader-specific imports.
     */
    public static void register(BiConsumer<ResourceLocation, DataComponentType<?>> registrar) {
        registrar.accept(CREATION_ID, CREATION);
    }
}
