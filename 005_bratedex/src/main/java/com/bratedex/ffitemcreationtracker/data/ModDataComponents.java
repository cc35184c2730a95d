package com.bratedex.ffitemcreationtracker.data;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds the {@link DataComponentType} registry for FFItemCreationTracker.
 *
 * <p>The public {@link #CREATION} supplier may only be resolved with {@code .get()} after the
 * registry has been filled.
 */
public final class ModDataComponents {

    public static final DeferredRegister.DataComponents DATA_COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "ffitemcreationtracker");

    /**
     * Persistent so the record is saved with the stack, and network-synchronized so clients
     * receive it. A field added to CreationRecord must go into both codecs.
     */
    public static final Supplier<DataComponentType<CreationRecord>> CREATION =
            DATA_COMPONENTS.registerComponentType(
                    "creation",
                    builder -> builder
                            .persistent(CreationRecord.CODEC)
                            .networkSynchronized(CreationRecord.STREAM_CODEC)
            );

    private ModDataComponents() {}
}
