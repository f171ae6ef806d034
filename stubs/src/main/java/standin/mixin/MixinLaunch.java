// Stand-in for the loaders' start (Fabric Loader and Forge are not served here): boots the served
// Mixin library with the mods' mixin configs, then runs the launcher in a class loader that passes
// each class through Mixin's transformer, so the game stand-in and the mods run with the mixins
// applied. The JDK, Mixin, ASM, Gson, Guava, SLF4J and this package stay with the parent loader.
package standin.mixin;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinLaunch extends ClassLoader {

    private static final List<String> PARENT = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.asm.", "com.google.", "org.slf4j.", "standin.mixin.");

    static ClassLoader loader = ClassLoader.getSystemClassLoader();

    private MixinLaunch() {
        super(ClassLoader.getSystemClassLoader());
    }

    /** Applies the configs, then calls the static run() of the launcher as the transforming loader loads it. */
    public static void launch(Class<?> launcher, List<String> configs) throws Exception {
        MixinBootstrap.init();
        // Both configs list their mixins under "client", which Mixin skips on an unknown side.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        configs.forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        loader = new MixinLaunch();
        Class.forName(launcher.getName(), true, loader).getMethod("run").invoke(null);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (PARENT.stream().anyMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                byte[] bytes;
                try {
                    bytes = LauncherMixinService.transformer.transformClassBytes(name, name,
                            LauncherMixinService.classBytes(name));
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                type = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(type);
            }
            return type;
        }
    }
}
