// Stand-in for Fabric Loader's mixin setup: a java agent applying the mixins that fabric.mod.json files name.
package host;

import java.io.*;
import java.lang.instrument.*;
import java.net.*;
import java.nio.charset.*;
import java.security.*;
import java.util.*;
import com.google.gson.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;

public class Agent {
    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        MixinBootstrap.init();
        for (JsonObject mod : mods().values()) {
            if (mod.has("mixins")) {
                // Entries are read as strings only: an object entry naming a config and an
                // environment, which Fabric Loader accepts, makes this throw.
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        // The side is fixed to server, where Fabric Loader takes it from the environment it runs
        // in.
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.SERVER);
        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/asm/")
                        || name.startsWith("host/")) {
                    return null;
                }
                try {
                    byte[] transformed = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return transformed == bytes ? null : transformed;
                } catch (Throwable t) {
                    // The class loads unchanged: show why its mixins are missing.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** Every fabric.mod.json on the class path, by mod id. */
    static Map<String, JsonObject> mods() throws IOException {
        Map<String, JsonObject> mods = new LinkedHashMap<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                mods.putIfAbsent(mod.get("id").getAsString(), mod);
            }
        }
        return mods;
    }
}
