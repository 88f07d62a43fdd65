// Stand-in for Fabric Loader's class loading: a Java agent that applies the mixin configs named by every
// fabric.mod.json on the class path to the classes as they load, with the real Mixin library and
// MixinExtras, and records every failure (the JVM itself would swallow it).
package standin.loader;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent implements ClassFileTransformer {
    private static final String SYNTHETIC_PREFIX = "org/spongepowered/asm/synthetic/";
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "com/llamalad7/mixinextras/", "org/objectweb/asm/", "standin/loader/");
    private static final List<String> FAILURES = new CopyOnWriteArrayList<>();
    private static final Set<String> MIXED = ConcurrentHashMap.newKeySet();
    private static IMixinTransformer transformer;
    private final Set<String> generated = ConcurrentHashMap.newKeySet();
    private final Method defineClass;

    private MixinAgent(Method defineClass) {
        this.defineClass = defineClass;
    }

    public static void premain(String arguments, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : FabricLoader.getInstance().getMixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        StandinMixinService.gotoPhase(MixinEnvironment.Phase.INIT);
        StandinMixinService.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        transformer = ((StandinMixinService) MixinService.getService()).createTransformer();
        MixinExtrasBootstrap.init();

        // Classes that Mixin generates at run time (@ModifyArgs) are defined in the loader of the class
        // that names them.
        instrumentation.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        instrumentation.addTransformer(new MixinAgent(defineClass));
    }

    /** Each class that failed to transform, with the reason. */
    public static List<String> failures() {
        return List.copyOf(FAILURES);
    }

    /** The classes (dotted names) that Mixin changed as they loaded. */
    public static Set<String> mixedClasses() {
        return Set.copyOf(MIXED);
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || SKIPPED.stream().anyMatch(name::startsWith)) {
            return null;
        }
        String dotted = name.replace('/', '.');
        try {
            byte[] result = transformer.transformClassBytes(dotted, dotted, bytes);
            if (result != bytes) {
                MIXED.add(dotted);
            }
            defineSyntheticClasses(loader, result);
            return result == bytes ? null : result;
        } catch (Throwable failure) {
            FAILURES.add(dotted + ": " + failure);
            failure.printStackTrace();
            return null;
        }
    }

    /**
     * Fabric Loader's class loader makes these generated classes when they are first requested;
     * here every CONSTANT_Class entry (tag 7) under the synthetic prefix in the transformed bytes
     * is generated and defined at once, and the generated set keeps each one from being defined
     * twice.
     */
    private void defineSyntheticClasses(ClassLoader loader, byte[] bytes) throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(bytes);
        char[] buffer = new char[reader.getMaxStringLength()];
        for (int item = 1; item < reader.getItemCount(); item++) {
            int offset = reader.getItem(item);
            if (offset == 0 || bytes[offset - 1] != 7) {
                continue;
            }
            String referenced = reader.readUTF8(offset, buffer);
            if (referenced.startsWith(SYNTHETIC_PREFIX) && generated.add(referenced)) {
                String dotted = referenced.replace('/', '.');
                byte[] synthetic = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), dotted);
                defineClass.invoke(loader, dotted, synthetic, 0, synthetic.length);
            }
        }
    }
}
