// Stand-in for NeoForge 21.1's config system (net.neoforged.fml.config.IConfigSpec; also shipped on Fabric by
// Forge Config API Port): a config spec the ConfigTracker loads, corrects and hands the loaded file to.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

public interface IConfigSpec {
    boolean isEmpty();

    /** Whether the file's data matches the spec (every entry present, of the right type, valid, commented). */
    boolean isCorrect(UnmodifiableCommentedConfig config);

    /** Replaces missing or invalid entries by their defaults, sets comments and drops unknown keys. */
    void correct(CommentedConfig config);

    /** Hands the loaded (corrected) data to the spec; {@code null} unloads it. */
    void acceptConfig(ILoadedConfig config);

    interface ILoadedConfig {
        CommentedConfig config();

        void save();
    }
}
