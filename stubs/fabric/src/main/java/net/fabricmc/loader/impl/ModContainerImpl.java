// Stand-in for Fabric Loader (net.fabricmc.loader.impl.ModContainerImpl): a mod read from its fabric.mod.json.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModMetadata;

/**
 * Keeps only the keys of depends, dropping their version ranges, and ignores an entrypoint's
 * adapter; Fabric Loader keeps both.
 */
public record ModContainerImpl(String id, String name, String version, String environment, Set<String> depends,
        Map<String, List<String>> entrypoints, List<String> mixinConfigs) implements ModContainer, ModMetadata {

    /** A mod the loader provides itself (java, minecraft, fabricloader, and the APIs this stand-in implements). */
    static ModContainerImpl builtin(String id, String name, String version) {
        return new ModContainerImpl(id, name, version, "*", Set.of(), Map.of(), List.of());
    }

    /** Reads fabric.mod.json; keeps the mixin configs whose environment matches the running {@code side}. */
    static ModContainerImpl parse(JsonObject json, String side) {
        // A file without an id fails here with a NullPointerException, where Fabric Loader reports
        // a metadata error.
        String id = json.get("id").getAsString();
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.has("entrypoints")) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> classes = new ArrayList<>();
                for (JsonElement entry : e.getValue().getAsJsonArray()) {
                    classes.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
                }
                entrypoints.put(e.getKey(), classes);
            }
        }
        List<String> mixins = new ArrayList<>();
        if (json.has("mixins")) {
            for (JsonElement entry : json.getAsJsonArray("mixins")) {
                if (!entry.isJsonObject()) {
                    mixins.add(entry.getAsString());
                } else if (matches(string(entry.getAsJsonObject(), "environment", "*"), side)) {
                    mixins.add(entry.getAsJsonObject().get("config").getAsString());
                }
            }
        }
        Set<String> depends = json.has("depends") ? new TreeSet<>(json.getAsJsonObject("depends").keySet()) : Set.of();
        return new ModContainerImpl(id, string(json, "name", id), string(json, "version", "0"),
                string(json, "environment", "*"), depends, entrypoints, mixins);
    }

    static boolean matches(String environment, String side) {
        return environment.equals("*") || environment.equals(side);
    }

    private static String string(JsonObject json, String key, String fallback) {
        return json.has(key) ? json.get(key).getAsString() : fallback;
    }

    @Override public ModMetadata getMetadata() { return this; }
    @Override public String getId() { return id; }
    @Override public String getName() { return name; }
    @Override public Version getVersion() { return () -> version; }
}
