// Stand-in for Minecraft's Language (Minecraft is not served here): en_us translations read from
// assets/<namespace>/lang/en_us.json on the classpath, loaded by the launchers for each namespace.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {

    private static final Map<String, String> STRINGS = new HashMap<>();

    private Language() {
    }

    public static void load(String namespace) throws IOException {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) {
                return;
            }
            JsonObject json = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            json.entrySet().forEach(e -> STRINGS.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** The translation of a key, or the key itself when no loaded file has it. */
    public static String get(String key) {
        return STRINGS.getOrDefault(key, key);
    }
}
