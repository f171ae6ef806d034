package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Plays a stand-in launcher as a player would: its own JVM, a working folder, actions on stdin. */
public final class Play {

    private Play() {
    }

    /** Writes config/afkz-zoom.json in the folder first when json is not null; returns all output. */
    public static String run(String launcher, Path dir, String json, String actions) throws Exception {
        if (json != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/afkz-zoom.json"), json);
        }
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), launcher)
                .directory(dir.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write(actions.getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }

    public static String config(Path dir) throws Exception {
        return Files.readString(dir.resolve("config/afkz-zoom.json"));
    }

    /** The output of the n-th "hud" action (from 1), up to the next action. */
    public static String hud(String out, int n) {
        return out.split("> hud")[n].split("\n> ")[0];
    }
}
