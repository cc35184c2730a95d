// Stand-in helper (no vanilla counterpart): every class-path root (folders and jars of java.class.path and of the
// context class loader's URL class loaders) that holds `assets/` or `data/`, as a PathPackResources. They stand in
// for the vanilla pack and the mods' packs the loaders add; Language and the registries' tags read them.
package net.minecraft.server.packs;

import java.io.File;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.server.packs.resources.*;

public final class ClasspathPacks {
    private static List<PackResources> packs;

    public static synchronized List<PackResources> packs() {
        if (packs != null) return packs;
        Set<Path> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) if (!entry.isBlank()) roots.add(Path.of(entry).toAbsolutePath());
        for (ClassLoader cl = Thread.currentThread().getContextClassLoader(); cl != null; cl = cl.getParent()) {
            if (cl instanceof URLClassLoader ucl) for (URL url : ucl.getURLs()) {
                try {
                    roots.add(Path.of(url.toURI()).toAbsolutePath());
                } catch (Exception ignored) {
                }
            }
        }
        List<PackResources> found = new ArrayList<>();
        for (Path root : roots) {
            try {
                Path base = Files.isDirectory(root) ? root : FileSystems.newFileSystem(root, (ClassLoader) null).getPath("/");
                if (Files.isDirectory(base.resolve("assets")) || Files.isDirectory(base.resolve("data"))) found.add(new PathPackResources(root.getFileName().toString(), base));
                else if (base.getFileSystem() != FileSystems.getDefault()) base.getFileSystem().close();
            } catch (Exception ignored) {
            }
        }
        return packs = List.copyOf(found);
    }

    public static ResourceManager resourceManager(PackType type) { return new MultiPackResourceManager(type, packs()); }
}
