// Stand-in for Minecraft 1.21.1 (net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener): reads every
// `data/<ns>/<directory>/**.json` as JSON keyed by `ns:path` (without directory and extension); a file that is not
// valid JSON is logged and skipped.
package net.minecraft.server.packs.resources;

import com.google.gson.*;
import com.google.gson.stream.JsonReader;
import com.mojang.logging.LogUtils;
import java.io.*;
import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.Logger;

public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> map = new HashMap<>();
        scanDirectory(resourceManager, directory, gson, map);
        return map;
    }

    public static void scanDirectory(ResourceManager resourceManager, String name, Gson gson, Map<ResourceLocation, JsonElement> output) {
        FileToIdConverter converter = FileToIdConverter.json(name);
        for (Map.Entry<ResourceLocation, Resource> entry : converter.listMatchingResources(resourceManager).entrySet()) {
            ResourceLocation file = entry.getKey();
            ResourceLocation id = converter.fileToId(file);
            try (Reader reader = entry.getValue().openAsReader()) {
                JsonReader json = new JsonReader(reader);
                json.setLenient(false);
                JsonElement element = gson.getAdapter(JsonElement.class).read(json);
                if (element == null || element.isJsonNull()) throw new JsonParseException("JSON data was null or empty");
                if (output.put(id, element) != null) throw new IllegalStateException("Duplicate data file ignored with ID " + id);
            } catch (IllegalArgumentException | IOException | JsonParseException e) {
                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
            }
        }
    }
}
