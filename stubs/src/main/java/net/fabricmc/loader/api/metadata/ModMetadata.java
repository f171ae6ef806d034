// Stand-in for Fabric Loader (not served here): a mod's fabric.mod.json.
package net.fabricmc.loader.api.metadata;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.Version;

public class ModMetadata {

    private final JsonObject json;

    public ModMetadata(JsonObject json) {
        this.json = json;
    }

    public String getId() {
        return json.get("id").getAsString();
    }

    public Version getVersion() {
        return json.get("version")::getAsString;
    }

    /** The class names listed under one entrypoint key, such as "main" or "client". */
    public List<String> getEntrypoints(String key) {
        JsonObject entrypoints = json.getAsJsonObject("entrypoints");
        return names(entrypoints == null ? null : entrypoints.getAsJsonArray(key));
    }

    /** The mixin configs that the "mixins" list names. */
    public List<String> getMixinConfigs() {
        return names(json.getAsJsonArray("mixins"));
    }

    private static List<String> names(JsonArray list) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            list.forEach(e -> names.add(e.getAsString()));
        }
        return names;
    }
}
