// Stand-in for NeoForge 21.1 / FML (net.neoforged.fml.loading.moddiscovery.ModDiscoverer): finds every mod file on
// the class path by its META-INF/neoforge.mods.toml (read with night-config), checks the declared dependencies,
// orders the mods by them and scans each mod file's classes (ASM) for @Mod entrypoints.
package net.neoforged.fml.loading.moddiscovery;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforgespi.language.IModInfo;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModDiscoverer {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    /** Mods the game itself provides. */
    public static final Set<String> BUILT_IN = Set.of("minecraft", "neoforge");

    private ModDiscoverer() {}

    public record ModFile(Path root, List<ModInfo> mods, List<String> mixinConfigs) {}

    public record Dependency(String modId, String type, String ordering) {}

    public record ModInfo(ModFile file, String modId, String version, String displayName, String description,
                          List<Dependency> dependencies) implements IModInfo {
        public String getModId() { return modId; }

        public String getVersion() { return version; }

        public String getDisplayName() { return displayName; }

        public String getDescription() { return description; }

        @Override
        public String toString() { return modId + " " + version; }
    }

    /** Every mod file on the class path of {@code loader}, in class path order. */
    public static List<ModFile> discover(ClassLoader loader) {
        List<ModFile> files = new ArrayList<>();
        try {
            // Looks only on the class path of the given loader, while FML's own discovery also
            // finds mod jars in the game's mods folder.
            for (URL url : Collections.list(loader.getResources(MODS_TOML))) files.add(read(url));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return files;
    }

    private static ModFile read(URL url) throws IOException {
        CommentedConfig toml;
        try (InputStream in = url.openStream()) {
            toml = TomlFormat.instance().createParser().parse(in);
        }
        List<ModInfo> mods = new ArrayList<>();
        List<String> mixins = new ArrayList<>();
        ModFile file = new ModFile(root(url), mods, mixins);
        for (Config mod : toml.<List<Config>>getOrElse("mods", List.of())) {
            String id = mod.get("modId");
            List<Dependency> deps = new ArrayList<>();
            for (Config dep : toml.<List<Config>>getOrElse(List.of("dependencies", id), List.of())) {
                String type = dep.getOrElse("type", dep.<Boolean>getOrElse("mandatory", true) ? "required" : "optional");
                deps.add(new Dependency(dep.get("modId"), type.toLowerCase(), dep.<String>getOrElse("ordering", "NONE").toUpperCase()));
            }
            mods.add(new ModInfo(file, id, mod.getOrElse("version", "1"), mod.getOrElse("displayName", id),
                    mod.<String>getOrElse("description", "").trim(), List.copyOf(deps)));
        }
        for (Config mixin : toml.<List<Config>>getOrElse("mixins", List.of())) mixins.add(mixin.get("config"));
        return file;
    }

    /** The mod file's root: the jar, or the folder holding META-INF. */
    private static Path root(URL url) {
        try {
            String s = url.toString();
            if (s.startsWith("jar:")) return Path.of(new URL(s.substring(4, s.indexOf("!/"))).toURI());
            return Path.of(url.toURI()).getParent().getParent();
        } catch (URISyntaxException | IOException e) {
            throw new IllegalStateException("Cannot locate the mod file of " + url, e);
        }
    }

    /** The mods of {@code files} in load order: dependencies checked, ordering AFTER/BEFORE honoured. */
    public static List<ModInfo> sortedMods(List<ModFile> files) {
        Map<String, ModInfo> byId = new LinkedHashMap<>();
        for (ModFile f : files) {
            for (ModInfo m : f.mods()) {
                if (byId.putIfAbsent(m.modId(), m) != null) throw new IllegalStateException("Duplicate mod id " + m.modId());
            }
        }
        Map<String, List<String>> before = new LinkedHashMap<>(); // mod -> mods that must load before it
        byId.keySet().forEach(id -> before.put(id, new ArrayList<>()));
        for (ModInfo m : byId.values()) {
            for (Dependency d : m.dependencies()) {
                // Declared versionRange values are never checked here, while FML rejects a
                // dependency whose installed version is out of range. A "discouraged" dependency
                // also passes silently, where FML warns about it. The loop throws at the first
                // missing or incompatible mod, while FML gathers all such problems and reports
                // them together.
                boolean present = byId.containsKey(d.modId()) || BUILT_IN.contains(d.modId());
                if (d.type().equals("required") && !present) {
                    throw new IllegalStateException("Mod " + m.modId() + " requires " + d.modId() + ", which is not installed");
                }
                if (d.type().equals("incompatible") && present) {
                    throw new IllegalStateException("Mod " + m.modId() + " is incompatible with " + d.modId());
                }
                if (!byId.containsKey(d.modId())) continue;
                if (d.ordering().equals("AFTER")) before.get(m.modId()).add(d.modId());
                if (d.ordering().equals("BEFORE")) before.get(d.modId()).add(m.modId());
            }
        }
        List<ModInfo> order = new ArrayList<>();
        while (order.size() < byId.size()) {
            ModInfo next = byId.values().stream().filter(m -> !order.contains(m))
                    .filter(m -> before.get(m.modId()).stream().allMatch(id -> order.contains(byId.get(id))))
                    .findFirst().orElseThrow(() -> new IllegalStateException("Mod ordering cycle among " + byId.keySet()));
            order.add(next);
        }
        return order;
    }

    /** Names of the classes in {@code file} annotated {@code @Mod(modId)} whose dist includes {@code dist}. */
    public static List<String> modClasses(ModFile file, String modId, Dist dist) {
        List<String> found = new ArrayList<>();
        try {
            if (Files.isDirectory(file.root())) {
                try (Stream<Path> paths = Files.walk(file.root())) {
                    for (Path p : paths.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                        scan(Files.readAllBytes(p), modId, dist, found);
                    }
                }
            } else {
                try (JarFile jar = new JarFile(file.root().toFile())) {
                    for (JarEntry e : Collections.list(jar.entries())) {
                        if (!e.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(e)) {
                            scan(in.readAllBytes(), modId, dist, found);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static void scan(byte[] bytes, String modId, Dist dist, List<String> found) {
        ClassReader reader = new ClassReader(bytes);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals("Lnet/neoforged/fml/common/Mod;")) return null;
                List<String> dists = new ArrayList<>();
                String[] value = new String[1];
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object v) {
                        if (name.equals("value")) value[0] = (String) v;
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String n, String desc, String v) { dists.add(v); }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        if (modId.equals(value[0]) && (dists.isEmpty() || dists.contains(dist.name()))) {
                            found.add(reader.getClassName().replace('/', '.'));
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
