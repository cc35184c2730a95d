// Stand-in for NeoForge 21.1's config system (net.neoforged.fml.config.ConfigTracker; also shipped on Fabric by
// Forge Config API Port): registers mods' configs and loads, corrects, saves and reloads their TOML files
// (night-config). NeoForge keeps SERVER configs per world; the stand-ins keep every file in one config folder.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.neoforged.fml.event.config.ModConfigEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigTracker {
    private static final Logger LOGGER = LoggerFactory.getLogger("ConfigTracker");
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    static {
        Config.setInsertionOrderPreserved(true);
    }

    private final List<ModConfig> configs = new ArrayList<>();

    public ModConfig registerConfig(ModConfig.Type type, IConfigSpec spec, String modId, Consumer<ModConfigEvent> eventSink) {
        String fileName = modId + "-" + type.extension() + ".toml";
        for (ModConfig c : configs) {
            if (c.getFileName().equals(fileName)) throw new IllegalStateException("Config file " + fileName + " is already registered by " + c.getModId());
        }
        ModConfig config = new ModConfig(type, spec, modId, fileName, eventSink);
        configs.add(config);
        LOGGER.debug("Registered {} config {} for {}", type, fileName, modId);
        return config;
    }

    public void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModConfig c : List.copyOf(configs)) {
            if (c.getType() == type) open(c, configDir, ModConfigEvent.Loading::new);
        }
    }

    public void reloadConfigs(Path configDir) {
        for (ModConfig c : List.copyOf(configs)) {
            if (c.isLoaded()) open(c, configDir, ModConfigEvent.Reloading::new);
        }
    }

    public List<ModConfig> configsFor(String modId) {
        return configs.stream().filter(c -> c.getModId().equals(modId)).toList();
    }

    private void open(ModConfig c, Path configDir, Function<ModConfig, ModConfigEvent> event) {
        Path file = configDir.resolve(c.getFileName());
        CommentedConfig data = TomlFormat.newConfig(LinkedHashMap::new);
        boolean exists = Files.exists(file);
        if (exists) TomlFormat.instance().createParser().parse(file, data, ParsingMode.REPLACE, FileNotFoundAction.THROW_ERROR);
        if (!exists || !c.getSpec().isCorrect(data)) {
            if (exists) LOGGER.warn("Configuration file {} is not correct. Correcting", file);
            c.getSpec().correct(data);
            write(data, file);
        }
        c.loadedConfig = new IConfigSpec.ILoadedConfig() {
            public CommentedConfig config() { return data; }

            public void save() { write(data, file); }
        };
        c.getSpec().acceptConfig(c.loadedConfig);
        LOGGER.debug("Loaded config file {}", file);
        post(c, event.apply(c));
    }

    private static void post(ModConfig c, ModConfigEvent event) {
        // In this stub a null sink silently drops the event, whereas NeoForge delivers each
        // ModConfigEvent to the owning mod's event bus through its mod container.
        if (c.eventSink != null) c.eventSink.accept(event);
    }

    private static void write(CommentedConfig data, Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(data, file, WritingMode.REPLACE);
    }
}
