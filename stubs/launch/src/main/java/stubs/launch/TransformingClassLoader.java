// Stand-in for the loaders' launch machinery (ModLauncher's TransformingClassLoader on NeoForge, Knot's class
// loader on Fabric): a child-first class loader over the class path that passes every class it defines
// through Mixin's transformer. Mixin itself, ASM and the JDK come from the parent loader.
package stubs.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;

final class TransformingClassLoader extends URLClassLoader {
    static { registerAsParallelCapable(); }

    /** Packages loaded by the parent, shared by the launcher and the game (as ModLauncher/Knot do). */
    private static final String[] SHARED = {"java.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.",
            "stubs.launch.", "com.google.", "org.slf4j.", "org.junit.", "org.opentest4j.", "org.apiguardian."};

    TransformingClassLoader(URL[] classPath, ClassLoader parent) {
        super("game", classPath, parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : SHARED) if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                try {
                    c = findClass(name);
                } catch (ClassNotFoundException notOnClassPath) {
                    c = getParent().loadClass(name);
                }
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** Reads the class from this loader's own class path and defines it as Mixin transformed it. */
    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        URL url = findResource(name.replace('.', '/') + ".class");
        byte[] bytes;
        try {
            bytes = url == null ? null : readAll(url.openStream());
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        bytes = StubMixinService.transformer().transformClassBytes(name, name, bytes); // may generate a class
        if (bytes == null) throw new ClassNotFoundException(name);
        return defineClass(name, bytes, 0, bytes.length);
    }

    /** Untransformed bytes of any class the game can see (own class path first, then the parent's, e.g. the JDK). */
    byte[] classBytes(String name) throws IOException {
        String path = name.replace('.', '/') + ".class";
        URL url = findResource(path);
        InputStream in = url != null ? url.openStream() : getParent().getResourceAsStream(path);
        return in == null ? null : readAll(in);
    }

    // Resources are child-first too, so each class path resource is found once.
    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : getParent().getResource(name);
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        Enumeration<URL> own = findResources(name);
        return own.hasMoreElements() ? own : getParent().getResources(name);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }
}
