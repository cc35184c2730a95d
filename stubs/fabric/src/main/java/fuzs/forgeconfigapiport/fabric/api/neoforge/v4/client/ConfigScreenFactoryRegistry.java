// Stand-in for Forge Config API Port (fuzs.forgeconfigapiport.fabric.api.neoforge.v4.client
// .ConfigScreenFactoryRegistry): the config screen factory of each mod, which the mods list opens
// (getFactory(modId).apply(modId, parent)).
package fuzs.forgeconfigapiport.fabric.api.neoforge.v4.client;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import net.minecraft.client.gui.screens.Screen;

public final class ConfigScreenFactoryRegistry {
    public static final ConfigScreenFactoryRegistry INSTANCE = new ConfigScreenFactoryRegistry();

    private final Map<String, BiFunction<String, Screen, Screen>> factories = new ConcurrentHashMap<>();

    private ConfigScreenFactoryRegistry() {}

    /** {@code factory} takes the mod id and the parent screen, e.g. {@code ConfigurationScreen::new}. */
    public void register(String modId, BiFunction<String, Screen, Screen> factory) {
        factories.put(modId, factory);
    }

    public Optional<BiFunction<String, Screen, Screen>> getFactory(String modId) {
        return Optional.ofNullable(factories.get(modId));
    }
}
