// Stand-in for Forge (not served here): the mods are the [[mods]] entries of the META-INF/mods.toml
// files on the classpath, read for their modId and version lines.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.forgespi.language.IModInfo;

public final class ModList {

    private static final Pattern LINE = Pattern.compile("^\\s*(modId|version)\\s*=\\s*\"([^\"]*)\"", Pattern.MULTILINE);
    private static final List<IModInfo> MODS = read();

    private ModList() {
    }

    public static Optional<ModContainer> getModContainerById(String modId) {
        return MODS.stream().filter(m -> m.getModId().equals(modId)).findFirst().map(ModContainer::new);
    }

    private static List<IModInfo> read() {
        List<IModInfo> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ModList.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    Matcher m = LINE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    String modId = null;
                    while (m.find()) {
                        if (m.group(1).equals("modId")) {
                            modId = m.group(2);
                        } else if (modId != null) {
                            // The version is kept exactly as written, so a placeholder such as
                            // ${file.jarVersion} stays unexpanded here, unlike Forge, which fills
                            // it in from the jar's manifest.
                            mods.add(new Info(modId, m.group(2)));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    private record Info(String getModId, String getVersion) implements IModInfo {
    }
}
