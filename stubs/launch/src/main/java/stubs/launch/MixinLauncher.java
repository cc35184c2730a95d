// Stand-in for the loaders' launch machinery (ModLauncher on NeoForge, Knot on Fabric): boots the real Mixin
// library with the stand-in service, adds the mixin configs and starts the game's main class inside a
// transforming class loader, so every game and mod class is defined as Mixin transformed it.
package stubs.launch;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinLauncher {
    private static final Set<String> ADDED_CONFIGS = new HashSet<>();
    private static boolean booted;

    private MixinLauncher() {}

    /**
     * Applies {@code mixinConfigs} (resource names) and runs {@code mainClass.main(args)} in a new transforming
     * class loader over the class path, with it as the thread's context class loader. Exceptions of main propagate.
     */
    public static void launch(List<String> mixinConfigs, String mainClass, String[] args) throws Exception {
        ClassLoader parent = MixinLauncher.class.getClassLoader();
        TransformingClassLoader loader = new TransformingClassLoader(classPath(parent), parent);
        StubMixinService.setLoader(loader);
        bootMixin(mixinConfigs);
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(loader);
        try {
            Method main = Class.forName(mainClass, true, loader).getMethod("main", String[].class);
            main.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Exception cause) throw cause;
            throw (Error) e.getCause();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** Mixin is global to the JVM: it boots once; later launches reuse its transformer and may add configs. */
    private static synchronized void bootMixin(List<String> mixinConfigs) throws ReflectiveOperationException {
        if (!booted) {
            MixinBootstrap.init();
            // one JVM runs both the client and its integrated server, as a client game does
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        }
        for (String config : mixinConfigs) if (ADDED_CONFIGS.add(config)) Mixins.addConfiguration(config);
        if (!booted) {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            booted = true;
        }
    }

    /** The launching loader's class path: its URLs when it has them (e.g. exec:java), else java.class.path. */
    private static URL[] classPath(ClassLoader parent) throws MalformedURLException {
        if (parent instanceof URLClassLoader urls) return urls.getURLs();
        List<URL> entries = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) entries.add(Path.of(entry).toAbsolutePath().toUri().toURL());
        }
        return entries.toArray(URL[]::new);
    }
}
