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
        List<String> names = new ArrayList<>();
        JsonObject entrypoints = json.getAsJsonObject("entrypoints");
        JsonArray list = entrypoints == null ? null : entrypoints.getAsJsonArray(key);
        if (list != null) {
            list.forEach(e -> names.add(e.getAsString()));
        }
        return names;
    }
}
