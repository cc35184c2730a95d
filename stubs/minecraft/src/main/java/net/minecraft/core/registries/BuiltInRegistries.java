// Stand-in for Minecraft 1.21.1 (net.minecraft.core.registries.BuiltInRegistries): the built-in registries, filled
// with this stand-in's vanilla entries when the class is first used. The enchantment registry (data-driven in
// vanilla) is kept in REGISTRY too, filled by Enchantments.bootstrap in place of the vanilla data pack.
package net.minecraft.core.registries;

import com.mojang.serialization.Lifecycle;
import java.util.function.Consumer;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;

public class BuiltInRegistries {
    private static final WritableRegistry<WritableRegistry<?>> WRITABLE_REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(Registries.ROOT_REGISTRY_NAME), Lifecycle.stable());
    public static final Registry<? extends Registry<?>> REGISTRY = WRITABLE_REGISTRY;
    public static final Registry<Block> BLOCK = add(Registries.BLOCK, new DefaultedMappedRegistry<>("air", Registries.BLOCK, Lifecycle.stable()));
    public static final Registry<Fluid> FLUID = add(Registries.FLUID, new DefaultedMappedRegistry<>("empty", Registries.FLUID, Lifecycle.stable()));
    public static final Registry<Item> ITEM = add(Registries.ITEM, new DefaultedMappedRegistry<>("air", Registries.ITEM, Lifecycle.stable()));
    public static final Registry<EntityType<?>> ENTITY_TYPE =
            add(Registries.ENTITY_TYPE, new DefaultedMappedRegistry<>("pig", Registries.ENTITY_TYPE, Lifecycle.stable()));
    public static final Registry<MobEffect> MOB_EFFECT = registerSimple(Registries.MOB_EFFECT, r -> {});
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = registerSimple(Registries.DATA_COMPONENT_TYPE, r -> {});

    static {
        registerSimple(Registries.ENCHANTMENT, Enchantments::bootstrap);
        bootStrap();
    }

    /** Fills the registries with the vanilla entries (using each entry class runs its registrations). */
    public static void bootStrap() {
        // This only loads the entry classes. Unlike vanilla, nothing freezes or validates the
        // registries afterwards, so later register calls still succeed.
        Object[] entries = {DataComponents.CUSTOM_NAME, Blocks.AIR, Fluids.EMPTY, Items.AIR, EntityType.PLAYER, MobEffects.MOVEMENT_SPEED};
    }

    private static <T> WritableRegistry<T> registerSimple(ResourceKey<? extends Registry<T>> key, Consumer<WritableRegistry<T>> bootstrap) {
        WritableRegistry<T> registry = add(key, new MappedRegistry<>(key, Lifecycle.stable()));
        bootstrap.accept(registry);
        return registry;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <R extends WritableRegistry<?>> R add(ResourceKey<? extends Registry<?>> key, R registry) {
        WRITABLE_REGISTRY.register((ResourceKey) key, registry, RegistrationInfo.BUILT_IN);
        return registry;
    }
}
