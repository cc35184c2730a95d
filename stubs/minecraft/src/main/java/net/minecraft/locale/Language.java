// Stand-in for Minecraft 1.21.1 (net.minecraft.locale.Language): translations. The default instance reads every
// `assets/<ns>/lang/en_us.json` on the class path (vanilla's and each mod's), as the client language does.
package net.minecraft.locale;

import com.google.gson.*;
import com.mojang.logging.LogUtils;
import java.io.Reader;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.*;
import net.minecraft.server.packs.resources.*;

public abstract class Language {
    private static volatile Language instance;

    public static Language getInstance() {
        if (instance == null) {
            synchronized (Language.class) {
                if (instance == null) instance = loadDefault();
            }
        }
        return instance;
    }

    private static Language loadDefault() {
        Map<String, String> map = new HashMap<>();
        ResourceManager manager = ClasspathPacks.resourceManager(PackType.CLIENT_RESOURCES);
        for (String namespace : manager.getNamespaces()) {
            for (Resource resource : manager.getResourceStack(ResourceLocation.fromNamespaceAndPath(namespace, "lang/en_us.json"))) {
                try (Reader reader = resource.openAsReader()) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                        map.put(e.getKey(), e.getValue().getAsString().replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s"));
                    }
                } catch (Exception e) {
                    LogUtils.getLogger().error("Couldn't read strings from {}:lang/en_us.json in {}", namespace, resource.sourcePackId(), e);
                }
            }
        }
        return new Language() {
            public String getOrDefault(String key, String fallback) { return map.getOrDefault(key, fallback); }
            public boolean has(String key) { return map.containsKey(key); }
        };
    }

    public abstract String getOrDefault(String key, String fallback);

    public abstract boolean has(String key);

    public String getOrDefault(String key) { return getOrDefault(key, key); }
}
