// Stand-in for Forge (not served here): the context a mod is constructed with.
package net.minecraftforge.fml.javafmlmod;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class FMLJavaModLoadingContext {

    private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();

    public <T> void registerExtensionPoint(Class<T> type, Supplier<T> supplier) {
        extensionPoints.put(type, supplier);
    }

    public <T> T getExtensionPoint(Class<T> type) {
        return type.cast(extensionPoints.get(type).get());
    }
}
