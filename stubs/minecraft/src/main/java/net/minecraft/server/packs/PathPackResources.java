// Stand-in for Minecraft 1.21.1 (net.minecraft.server.packs.PathPackResources): a pack in a folder (or a jar's file
// system) holding `assets/<ns>/...` and `data/<ns>/...`. The constructor takes the pack id (vanilla: PackLocationInfo).
package net.minecraft.server.packs;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public class PathPackResources implements PackResources {
    private final String id;
    private final Path root;

    public PathPackResources(String id, Path root) {
        this.id = id;
        this.root = root;
    }

    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
        Path file = root.resolve(type.getDirectory()).resolve(location.getNamespace()).resolve(location.getPath());
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        Path base = root.resolve(type.getDirectory()).resolve(namespace);
        for (Path file : list(base.resolve(path), Integer.MAX_VALUE)) {
            if (!Files.isRegularFile(file)) continue;
            String rel = Stream.of(base.relativize(file).toString().split("[/\\\\]")).collect(Collectors.joining("/"));
            ResourceLocation loc = ResourceLocation.tryBuild(namespace, rel);
            // An invalid location is skipped silently here, while vanilla reports it as an invalid
            // path in the pack and then skips it.
            if (loc != null) output.accept(loc, () -> Files.newInputStream(file));
        }
    }

    public Set<String> getNamespaces(PackType type) {
        Set<String> out = new TreeSet<>();
        for (Path dir : list(root.resolve(type.getDirectory()), 1)) {
            String name = dir.getFileName().toString().replace("/", "");
            if (Files.isDirectory(dir) && ResourceLocation.isValidNamespace(name)) out.add(name);
        }
        return out;
    }

    private static Set<Path> list(Path dir, int depth) {
        if (!Files.isDirectory(dir)) return Set.of();
        try (Stream<Path> files = Files.walk(dir, depth)) {
            return files.filter(p -> !p.equals(dir)).collect(Collectors.toCollection(TreeSet::new));
        } catch (IOException e) {
            // Here an I/O failure while walking is thrown as an UncheckedIOException. Vanilla
            // ignores a missing folder, logs any other I/O error and returns normally.
            throw new UncheckedIOException(e);
        }
    }

    public String packId() { return id; }
}
