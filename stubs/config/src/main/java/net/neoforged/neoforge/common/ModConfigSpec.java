// Stand-in for NeoForge 21.1's config system (net.neoforged.neoforge.common.ModConfigSpec; also shipped on Fabric
// by Forge Config API Port): the builder the mods define their config entries with, and the typed values they read.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.neoforged.fml.config.IConfigSpec;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfigSpec implements IConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("ModConfigSpec");
    private final List<ConfigValue<?>> values;
    private final Set<List<String>> levels;
    private final Map<List<String>, String> levelComments;
    private final Map<List<String>, String> levelTranslationKeys;
    private ILoadedConfig loadedConfig;

    private ModConfigSpec(List<ConfigValue<?>> values, Set<List<String>> levels, Map<List<String>, String> levelComments,
                          Map<List<String>, String> levelTranslationKeys) {
        this.values = List.copyOf(values);
        this.levels = levels;
        this.levelComments = levelComments;
        this.levelTranslationKeys = levelTranslationKeys;
    }

    @Override
    public boolean isEmpty() { return values.isEmpty(); }

    public boolean isLoaded() { return loadedConfig != null; }

    /** Every value in definition order (the real spec exposes them as a nested config of the same paths). */
    public List<ConfigValue<?>> getValues() { return values; }

    public void save() {
        // If no config has been loaded, this stub does nothing, whereas NeoForge's save throws
        // when the spec has no loaded config.
        if (loadedConfig != null) loadedConfig.save();
    }

    @Override
    public void acceptConfig(ILoadedConfig config) {
        loadedConfig = config;
        values.forEach(ConfigValue::clearCache);
    }

    @Override
    public boolean isCorrect(UnmodifiableCommentedConfig config) {
        return correct(CommentedConfig.copy(config), true) == 0;
    }

    @Override
    public void correct(CommentedConfig config) {
        correct(config, false);
    }

    private int correct(CommentedConfig config, boolean dryRun) {
        int fixes = 0;
        for (List<String> level : levels) {
            if (!(config.get(level) instanceof Config)) {
                fixes++;
                if (dryRun) return fixes;
                config.set(level, config.createSubConfig());
            }
            fixes += comment(config, level, levelComments.get(level), dryRun);
        }
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            if (!value.spec.test(raw)) {
                fixes++;
                if (!dryRun) {
                    Object corrected = value.spec.correct(raw);
                    config.set(value.path, corrected);
                    if (raw != null) LOGGER.warn("Incorrect key {} was corrected from {} to {}", String.join(".", value.path), raw, corrected);
                }
            }
            fixes += comment(config, value.path, value.spec.getComment(), dryRun);
        }
        return fixes + removeUnknown(config, List.of(), dryRun);
    }

    private static int comment(CommentedConfig config, List<String> path, String comment, boolean dryRun) {
        String want = comment == null || comment.isEmpty() ? null : comment;
        if (Objects.equals(config.getComment(path), want)) return 0;
        if (!dryRun) {
            if (want == null) config.removeComment(path);
            else config.setComment(path, want);
        }
        return 1;
    }

    private int removeUnknown(CommentedConfig config, List<String> prefix, boolean dryRun) {
        int fixes = 0;
        for (String key : new ArrayList<>(config.valueMap().keySet())) {
            List<String> path = append(prefix, key);
            Object v = config.get(List.of(key));
            if (levels.contains(path) && v instanceof CommentedConfig sub) {
                fixes += removeUnknown(sub, path, dryRun);
            } else if (values.stream().noneMatch(value -> value.path.equals(path))) {
                fixes++;
                if (!dryRun) {
                    LOGGER.warn("Removing unknown key {}", String.join(".", path));
                    config.remove(List.of(key));
                    config.removeComment(List.of(key));
                }
            }
        }
        return fixes;
    }

    private static List<String> append(List<String> path, String key) {
        List<String> out = new ArrayList<>(path);
        out.add(key);
        return List.copyOf(out);
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Set<List<String>> levels = new LinkedHashSet<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private final Map<List<String>, String> levelTranslationKeys = new LinkedHashMap<>();
        private final List<String> comment = new ArrayList<>();
        private String translationKey;

        public Builder comment(String comment) {
            this.comment.add(comment);
            return this;
        }

        public Builder comment(String... comment) {
            this.comment.addAll(Arrays.asList(comment));
            return this;
        }

        public Builder translation(String translationKey) {
            this.translationKey = translationKey;
            return this;
        }

        public Builder push(String path) { return push(split(path)); }

        public Builder push(List<String> path) {
            for (String key : path) {
                currentPath.add(key);
                levels.add(List.copyOf(currentPath));
            }
            List<String> level = List.copyOf(currentPath);
            if (!comment.isEmpty()) levelComments.put(level, String.join("\n", comment));
            if (translationKey != null) levelTranslationKeys.put(level, translationKey);
            clearContext();
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(split(path), () -> defaultValue, o -> o != null && defaultValue.getClass().isAssignableFrom(o.getClass()));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            return define(split(path), () -> defaultValue, validator);
        }

        public <T> ConfigValue<T> define(String path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return define(split(path), defaultSupplier, validator);
        }

        public <T> ConfigValue<T> define(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            return add(new ConfigValue<>(path(path), defaultSupplier), spec(defaultSupplier, validator, null));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path(split(path)), () -> defaultValue), spec(() -> defaultValue,
                    o -> o instanceof Boolean || o instanceof String s && (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")), null));
        }

        public <V extends Enum<V>> EnumValue<V> defineEnum(String path, V defaultValue) {
            Class<V> clazz = defaultValue.getDeclaringClass();
            V[] constants = clazz.getEnumConstants();
            comment("Allowed Values: " + Arrays.stream(constants).map(Enum::name).collect(Collectors.joining(", ")));
            return add(new EnumValue<>(path(split(path)), () -> defaultValue, clazz), spec(defaultValue::name,
                    o -> EnumValue.parse(o, clazz) != null, null));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(path, defaultValue, null, elementValidator, false);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return defineList(path, defaultValue, newElementSupplier, elementValidator, false);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(path, defaultValue, null, elementValidator, true);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Supplier<T> newElementSupplier, Predicate<Object> elementValidator) {
            return defineList(path, defaultValue, newElementSupplier, elementValidator, true);
        }

        /** As NeoForge: a non-list becomes the default; invalid elements are dropped; a required list left empty becomes the default. */
        private <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Supplier<T> newElementSupplier,
                                                             Predicate<Object> elementValidator, boolean allowEmpty) {
            Supplier<List<? extends T>> def = () -> defaultValue;
            ValueSpec spec = new ValueSpec(String.join("\n", comment), translationKey, def,
                    o -> o instanceof List<?> l && (allowEmpty || !l.isEmpty()) && l.stream().allMatch(elementValidator),
                    o -> {
                        if (!(o instanceof List<?> l)) return defaultValue;
                        List<Object> copy = new ArrayList<>(l);
                        copy.removeIf(elementValidator.negate());
                        return copy.isEmpty() && !allowEmpty ? defaultValue : copy;
                    });
            return add(new ConfigValue<>(path(split(path)), def), spec);
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalStateException("Missing pop() for " + currentPath);
            ModConfigSpec spec = new ModConfigSpec(values, levels, levelComments, levelTranslationKeys);
            values.forEach(v -> v.configSpec = spec);
            return spec;
        }

        /**
         * NeoForge creates its defineInRange values with a range spec like this one, but this
         * stub's Builder has no defineInRange, so nothing here calls range() or constructs an
         * IntValue.
         */
        private <N extends Number & Comparable<N>> ValueSpec range(N def, N min, N max, N lowest, N highest, Function<Number, N> convert) {
            comment("Range: " + (min.equals(lowest) ? "< " + max : max.equals(highest) ? "> " + min : min + " ~ " + max));
            return spec(() -> def, o -> o instanceof Number n && convert.apply(n).compareTo(min) >= 0 && convert.apply(n).compareTo(max) <= 0
                            && convert.apply(n).doubleValue() == n.doubleValue(),
                    o -> {
                        if (!(o instanceof Number n)) return def;
                        N v = convert.apply(n);
                        return v.compareTo(min) < 0 ? min : v.compareTo(max) > 0 ? max : v;
                    });
        }

        private ValueSpec spec(Supplier<?> def, Predicate<Object> validator, Function<Object, Object> corrector) {
            return new ValueSpec(String.join("\n", comment), translationKey, def, validator, corrector);
        }

        private List<String> path(List<String> path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(path);
            for (int i = 1; i < full.size(); i++) levels.add(List.copyOf(full.subList(0, i)));
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value, ValueSpec spec) {
            if (values.stream().anyMatch(v -> v.path.equals(value.path))) throw new IllegalArgumentException("Config value " + value.path + " is defined twice");
            value.spec = spec;
            values.add(value);
            clearContext();
            return value;
        }

        private void clearContext() {
            comment.clear();
            translationKey = null;
        }
    }

    /** What a value accepts: its comment, translation key, default, validator and correction. */
    public static class ValueSpec {
        private final String comment;
        private final String translationKey;
        private final Supplier<?> defaultSupplier;
        private final Predicate<Object> validator;
        private final Function<Object, Object> corrector;

        ValueSpec(String comment, String translationKey, Supplier<?> defaultSupplier, Predicate<Object> validator, Function<Object, Object> corrector) {
            this.comment = comment;
            this.translationKey = translationKey;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
            this.corrector = corrector;
        }

        public String getComment() { return comment; }

        public Object getDefault() { return defaultSupplier.get(); }

        public boolean test(Object value) { return validator.test(value); }

        public Object correct(Object value) { return corrector == null ? getDefault() : corrector.apply(value); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        private final Supplier<T> defaultSupplier;
        ValueSpec spec;
        ModConfigSpec configSpec;
        private T cachedValue;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
        }

        public List<String> getPath() { return path; }

        public ValueSpec getSpec() { return spec; }

        @Override
        public T get() {
            if (configSpec == null) throw new IllegalStateException("Cannot get config value before spec is built");
            if (configSpec.loadedConfig == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            if (cachedValue == null) cachedValue = getRaw(configSpec.loadedConfig.config(), path, defaultSupplier);
            return cachedValue;
        }

        @SuppressWarnings("unchecked")
        protected T getRaw(Config config, List<String> path, Supplier<T> defaultSupplier) {
            Object raw = config.get(path);
            return raw == null ? defaultSupplier.get() : (T) raw;
        }

        public T getDefault() { return defaultSupplier.get(); }

        public void set(T value) {
            if (configSpec == null || configSpec.loadedConfig == null) throw new IllegalStateException("Cannot set config value before config is loaded.");
            configSpec.loadedConfig.config().set(path, value instanceof Enum<?> e ? e.name() : value);
            cachedValue = null;
        }

        public void save() { configSpec.save(); }

        public void clearCache() { cachedValue = null; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements java.util.function.BooleanSupplier {
        BooleanValue(List<String> path, Supplier<Boolean> defaultSupplier) { super(path, defaultSupplier); }

        @Override
        protected Boolean getRaw(Config config, List<String> path, Supplier<Boolean> defaultSupplier) {
            Object raw = config.get(path);
            return raw instanceof Boolean b ? b : raw instanceof String s ? Boolean.parseBoolean(s) : defaultSupplier.get();
        }

        @Override
        public boolean getAsBoolean() { return get(); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> clazz;

        EnumValue(List<String> path, Supplier<T> defaultSupplier, Class<T> clazz) {
            super(path, defaultSupplier);
            this.clazz = clazz;
        }

        @Override
        protected T getRaw(Config config, List<String> path, Supplier<T> defaultSupplier) {
            T value = parse(config.get(path), clazz);
            return value == null ? defaultSupplier.get() : value;
        }

        static <T extends Enum<T>> T parse(Object raw, Class<T> clazz) {
            if (clazz.isInstance(raw)) return clazz.cast(raw);
            if (!(raw instanceof String s)) return null;
            for (T t : clazz.getEnumConstants()) if (t.name().equalsIgnoreCase(s)) return t;
            return null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Supplier<Integer> defaultSupplier) { super(path, defaultSupplier); }

        @Override
        protected Integer getRaw(Config config, List<String> path, Supplier<Integer> defaultSupplier) {
            return config.get(path) instanceof Number n ? n.intValue() : defaultSupplier.get();
        }

        public int getAsInt() { return get(); }
    }
}
