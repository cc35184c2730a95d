// Stand-in for the loaders' launch machinery (ModLauncher's MixinServiceModLauncher on NeoForge, Fabric's
// MixinServiceKnot on Fabric): the Mixin service that hands the real Mixin library the game's classes and
// resources, and receives Mixin's transformer. Registered in META-INF/services.
package stubs.launch;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.transformers.MixinClassReader;

/**
 * Serves Mixin from one static game class loader, which setLoader must set before Mixin asks for
 * classes, resources or bytes, and keeps the transformer from the first factory offered;
 * transformer() throws until then.
 */
public final class StubMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static volatile TransformingClassLoader loader;
    private static volatile IMixinTransformer transformer;

    /** The game's class loader of the current launch. */
    static void setLoader(TransformingClassLoader gameLoader) { loader = gameLoader; }

    static IMixinTransformer transformer() {
        if (transformer == null) throw new IllegalStateException("Mixin is not booted");
        return transformer;
    }

    @Override public String getName() { return "Stand-in launcher (ModLauncher/Knot)"; }
    @Override public boolean isValid() { return true; }

    @Override
    public void offer(IMixinInternal internal) {
        super.offer(internal);
        if (internal instanceof IMixinTransformerFactory factory && transformer == null) {
            transformer = factory.createTransformer();
        }
    }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return loader.getResourceAsStream(name); }
    @Override protected ILogger createLogger(String name) { return new Logger(name); }

    // IClassProvider: classes as the game sees them
    @Override public java.net.URL[] getClassPath() { return loader.getURLs(); }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, StubMixinService.class.getClassLoader());
    }

    // IClassBytecodeProvider: the untransformed bytes of targets and mixins
    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        String className = name.replace('/', '.');
        byte[] bytes = loader.classBytes(className);
        if (bytes == null) throw new ClassNotFoundException(className);
        ClassNode node = new ClassNode();
        new MixinClassReader(bytes, className).accept(node, readerFlags);
        return node;
    }

    /** Mixin's log: warnings and errors go to standard error. */
    private static final class Logger extends LoggerAdapterAbstract {
        Logger(String name) { super(name); }

        @Override public String getType() { return "stderr"; }
        @Override public void catching(Level level, Throwable t) { log(level, "Catching " + t, t); }
        @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing " + t, t); return t; }

        @Override
        public void log(Level level, String message, Object... params) {
            FormattedMessage formatted = new FormattedMessage(message, params);
            log(level, formatted.getMessage(), formatted.hasThrowable() ? formatted.getThrowable() : null);
        }

        @Override
        public void log(Level level, String message, Throwable t) {
            // Drops INFO, DEBUG and TRACE and prints to standard error, whereas the loaders'
            // services pass Mixin's messages to the game's logging system.
            if (level.compareTo(Level.WARN) > 0) return; // FATAL, ERROR, WARN only
            System.err.println("[" + getId() + "/" + level + "] " + message);
            if (t != null) t.printStackTrace();
        }
    }
}
