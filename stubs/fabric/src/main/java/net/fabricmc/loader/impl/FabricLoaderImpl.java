// Stand-in for Fabric Loader (net.fabricmc.loader.impl.FabricLoaderImpl): finds the mods (every fabric.mod.json
// on the class path), checks and orders them by their dependencies, and runs their entrypoints. Knot uses
// discoverMods before the game starts (for the mixin configs); the game calls load() once it runs inside Knot.
package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads only fabric.mod.json files on the class path, never a mods folder, and adds five built-in
 * mods with fixed versions; the game calls load before it asks for any entrypoints.
 */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    /** The stand-in game is a client, running its integrated server in the same JVM. */
    public static final String SIDE = "client";
    private static final Logger LOGGER = LoggerFactory.getLogger("FabricLoader");

    private final Map<String, ModContainerImpl> mods = new LinkedHashMap<>();

    private FabricLoaderImpl() {}

    /** Reads the mods visible to {@code classLoader}, dependencies first; fails on a missing dependency. */
    public static List<ModContainerImpl> discoverMods(ClassLoader classLoader) {
        Map<String, ModContainerImpl> found = new TreeMap<>();
        for (ModContainerImpl mod : List.of(
                ModContainerImpl.builtin("java", "Java", System.getProperty("java.specification.version")),
                ModContainerImpl.builtin("minecraft", "Minecraft", "1.21.1"),
                ModContainerImpl.builtin("fabricloader", "Fabric Loader", "0.16.5"),
                ModContainerImpl.builtin("fabric-api", "Fabric API", "0.105.0+1.21.1"),
                ModContainerImpl.builtin("forgeconfigapiport", "Forge Config API Port", "21.1.0"))) {
            found.put(mod.id(), mod);
        }
        try {
            Enumeration<URL> files = classLoader.getResources("fabric.mod.json");
            for (URL url : Collections.list(files)) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    ModContainerImpl mod = ModContainerImpl.parse(JsonParser.parseReader(reader).getAsJsonObject(), SIDE);
                    if (!ModContainerImpl.matches(mod.environment(), SIDE)) continue;
                    if (found.putIfAbsent(mod.id(), mod) != null) {
                        throw new IllegalStateException("Duplicate mod " + mod.id() + " (" + url + ")");
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<ModContainerImpl> sorted = new ArrayList<>();
        for (ModContainerImpl mod : found.values()) addAfterDependencies(mod, found, sorted, new ArrayList<>());
        return sorted;
    }

    private static void addAfterDependencies(ModContainerImpl mod, Map<String, ModContainerImpl> found,
            List<ModContainerImpl> sorted, List<String> path) {
        if (sorted.contains(mod)) return;
        if (path.contains(mod.id())) throw new IllegalStateException("Dependency cycle: " + path + " -> " + mod.id());
        path.add(mod.id());
        // Only the id of each dependency is checked; Fabric Loader also rejects a present mod
        // whose version falls outside the required range.
        for (String dependency : mod.depends()) {
            ModContainerImpl required = found.get(dependency);
            if (required == null) {
                throw new IllegalStateException("Mod " + mod.id() + " requires mod " + dependency + ", which is missing!");
            }
            addAfterDependencies(required, found, sorted, path);
        }
        path.remove(mod.id());
        sorted.add(mod);
    }

    /** Inside the game: reads the mods (as the game's class loader sees them) and returns them in load order. */
    public Collection<ModContainer> load() {
        mods.clear();
        for (ModContainerImpl mod : discoverMods(FabricLoaderImpl.class.getClassLoader())) mods.put(mod.id(), mod);
        StringBuilder list = new StringBuilder("Loading " + mods.size() + " mods:");
        for (ModContainerImpl mod : mods.values()) list.append("\n\t- ").append(mod.id()).append(' ').append(mod.version());
        LOGGER.info(list.toString());
        return getAllMods();
    }

    /** Runs the {@code main} ({@link ModInitializer}) or {@code client} ({@link ClientModInitializer}) entrypoints. */
    public void invokeEntrypoints(String key) {
        switch (key) {
            case "main" -> getEntrypoints(key, ModInitializer.class).forEach(ModInitializer::onInitialize);
            case "client" -> getEntrypoints(key, ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            default -> throw new IllegalArgumentException("Unknown entrypoint " + key);
        }
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> instances = new ArrayList<>();
        for (ModContainerImpl mod : mods.values()) {
            for (String className : mod.entrypoints().getOrDefault(key, List.of())) {
                try {
                    // Only a class with a public no-argument constructor works, and it is made
                    // anew on every call; Fabric Loader also takes method and field references and
                    // makes each entrypoint once.
                    Class<?> entrypoint = Class.forName(className, true, FabricLoaderImpl.class.getClassLoader());
                    instances.add(type.cast(entrypoint.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create entrypoint " + className + " of " + mod.id(), e);
                }
            }
        }
        return instances;
    }

    @Override public boolean isModLoaded(String id) { return mods.containsKey(id); }
    @Override public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }
    @Override public Collection<ModContainer> getAllMods() { return List.copyOf(mods.values()); }
    /**
     * Fabric Loader takes the game directory from the launch arguments, not from a stub.runDir
     * property.
     */
    @Override public Path getGameDir() { return Path.of(System.getProperty("stub.runDir", "run")); }
    @Override public Path getConfigDir() { return getGameDir().resolve("config"); }
}
