// Stand-in for NeoForge 21.1 / FML (net.neoforged.fml.ModLoader): the inner start, run by the game's main class
// inside the transforming class loader. It creates a container (with its own mod bus) per mod in dependency order,
// constructs the mods' @Mod classes (the Dist.CLIENT ones only on the client) with the arguments FML hands by
// type (IEventBus, ModContainer, Dist), loads the registered configs from <run>/config, posts RegisterEvent for
// every registry and FMLCommonSetupEvent on every mod bus. NeoForge loads SERVER configs when a world starts; the
// stand-in loads them here too.
package net.neoforged.fml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.moddiscovery.ModDiscoverer;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("FML");

    private ModLoader() {}

    public static void loadMods() {
        Dist dist = FMLLoader.getDist();
        List<ModDiscoverer.ModInfo> mods = ModDiscoverer.sortedMods(ModDiscoverer.discover(ModLoader.class.getClassLoader()));
        List<ModContainer> containers = new ArrayList<>();
        containers.add(new ModContainer(new ModDiscoverer.ModInfo(null, "minecraft", "1.21.1", "Minecraft", "", List.of())));
        containers.add(new ModContainer(new ModDiscoverer.ModInfo(null, "neoforge", "21.1", "NeoForge", "", List.of())));
        mods.forEach(m -> containers.add(new ModContainer(m)));
        ModList.of(containers);
        LOGGER.info("Loading {} mods on {}: {}", mods.size(), dist, mods);

        for (ModDiscoverer.ModInfo mod : mods) {
            ModContainer container = ModList.get().getModContainerById(mod.modId()).orElseThrow();
            for (String className : ModDiscoverer.modClasses(mod.file(), mod.modId(), dist)) construct(className, container, dist);
        }

        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.STARTUP, FMLPaths.CONFIGDIR.get());
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, FMLPaths.CONFIGDIR.get());
        if (dist.isClient()) ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, FMLPaths.CONFIGDIR.get());
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.SERVER, FMLPaths.CONFIGDIR.get());

        for (Registry<?> registry : BuiltInRegistries.REGISTRY) postToModBuses(new RegisterEvent(registry.key(), registry));
        postToModBuses(new FMLCommonSetupEvent());
    }

    /** Re-reads every loaded config file (corrected as on load) and posts ModConfigEvent.Reloading. */
    public static void reloadConfigs() {
        ConfigTracker.INSTANCE.reloadConfigs(FMLPaths.CONFIGDIR.get());
    }

    private static void postToModBuses(Event event) {
        ModList.get().forEachModContainer((id, c) -> c.getEventBus().post(event));
    }

    private static void construct(String className, ModContainer container, Dist dist) {
        try {
            Class<?> modClass = Class.forName(className, true, ModLoader.class.getClassLoader());
            Constructor<?>[] constructors = modClass.getConstructors();
            if (constructors.length != 1) throw new IllegalStateException("Mod class " + className + " must have exactly 1 public constructor");
            Class<?>[] types = constructors[0].getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i] == IEventBus.class) args[i] = container.getEventBus();
                else if (types[i] == ModContainer.class) args[i] = container;
                else if (types[i] == Dist.class) args[i] = dist;
                else throw new IllegalStateException("Mod constructor of " + className + " has unsupported argument " + types[i]);
            }
            LOGGER.debug("Constructing {} for {}", className, container.getModId());
            constructors[0].newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId() + " (" + className + ")", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId() + " (" + className + ")", e);
        }
    }
}
