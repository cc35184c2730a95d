// Stand-in for Minecraft 1.21.1 (net.minecraft.tags.TagLoader): reads tag files `data/<ns>/tags/<registry>/**.json`
// ({"replace": bool, "values": ["ns:id", "#ns:tag", {"id": ...}]}) into the raw entry lists of each tag id.
package net.minecraft.tags;

import com.google.gson.*;
import com.mojang.logging.LogUtils;
import java.io.Reader;
import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.packs.*;
import net.minecraft.server.packs.resources.*;

public class TagLoader {
    public static Map<ResourceLocation, List<String>> load(ResourceManager manager, String directory) {
        Map<ResourceLocation, List<String>> tags = new HashMap<>();
        FileToIdConverter converter = FileToIdConverter.json(directory);
        converter.listMatchingResourceStacks(manager).forEach((file, stack) -> {
            List<String> entries = tags.computeIfAbsent(converter.fileToId(file), k -> new ArrayList<>());
            for (Resource resource : stack) {
                try (Reader reader = resource.openAsReader()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
                    // Vanilla keeps an object entry's "required" flag, so a missing optional id is
                    // skipped; this stub keeps only the id text and drops that flag.
                    for (JsonElement v : json.getAsJsonArray("values")) entries.add((v.isJsonObject() ? v.getAsJsonObject().get("id") : v).getAsString());
                } catch (Exception e) {
                    LogUtils.getLogger().error("Couldn't read tag list {} in data pack {}", file, resource.sourcePackId(), e);
                }
            }
        });
        return tags;
    }

    public static Map<ResourceLocation, List<String>> loadFromClasspath(ResourceKey<? extends Registry<?>> registryKey) {
        return load(ClasspathPacks.resourceManager(PackType.SERVER_DATA), Registries.tagsDirPath(registryKey));
    }
}
