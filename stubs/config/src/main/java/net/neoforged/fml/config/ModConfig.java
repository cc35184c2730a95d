// Stand-in for NeoForge 21.1's config system (net.neoforged.fml.config.ModConfig; also shipped on Fabric by
// Forge Config API Port): one registered config file of a mod.
package net.neoforged.fml.config;

import java.util.Locale;
import java.util.function.Consumer;

import net.neoforged.fml.event.config.ModConfigEvent;

public final class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final String modId;
    private final String fileName;
    final Consumer<ModConfigEvent> eventSink;
    IConfigSpec.ILoadedConfig loadedConfig;

    ModConfig(Type type, IConfigSpec spec, String modId, String fileName, Consumer<ModConfigEvent> eventSink) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
        this.eventSink = eventSink;
    }

    public Type getType() { return type; }

    public IConfigSpec getSpec() { return spec; }

    public String getModId() { return modId; }

    public String getFileName() { return fileName; }

    public boolean isLoaded() { return loadedConfig != null; }

    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() { return name().toLowerCase(Locale.ROOT); }
    }
}
