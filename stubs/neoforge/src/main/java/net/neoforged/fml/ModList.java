// Stand-in for NeoForge 21.1 / FML (net.neoforged.fml.ModList): the loaded mods (with minecraft and neoforge), in
// load order.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;

import net.neoforged.neoforgespi.language.IModInfo;

public class ModList {
    /**
     * Starts as an empty list, so get() before loading finds no mods here, whereas FML's ModList
     * gives null until it is built.
     */
    private static ModList instance = new ModList(List.of());
    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModList(List<ModContainer> containers) {
        for (ModContainer c : containers) this.containers.put(c.getModId(), c);
    }

    public static ModList get() { return instance; }

    static ModList of(List<ModContainer> containers) {
        instance = new ModList(containers);
        return instance;
    }

    public boolean isLoaded(String modId) { return containers.containsKey(modId); }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    public List<IModInfo> getMods() {
        List<IModInfo> mods = new ArrayList<>();
        containers.values().forEach(c -> mods.add(c.getModInfo()));
        return mods;
    }

    public void forEachModContainer(BiConsumer<String, ModContainer> action) { containers.forEach(action); }
}
