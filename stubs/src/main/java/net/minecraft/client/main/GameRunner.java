// Stand-in for the game's own loop (Minecraft is not served here): plays the actions read one a
// line, printing chat and, on request, what was drawn. Each loader's launcher adds its own part.
package net.minecraft.client.main;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.SpyglassItem;

public abstract class GameRunner {

    private static final List<String> SCREEN_ACTIONS = List.of("screen", "click", "drag", "esc");

    protected final Minecraft minecraft = new Minecraft();
    /**
     * The partial tick stays 1.0 on every frame here, while the game's DeltaTracker gives a
     * fraction that changes from frame to frame.
     */
    private final DeltaTracker deltaTracker = new DeltaTracker(1.0f);

    /** Runs the loader's end-of-tick handlers. */
    protected abstract void tickHandlers();

    protected abstract void runCommand(String command) throws CommandSyntaxException;

    /** Draws the vanilla HUD and the mods' HUD parts, the way the loader joins them. */
    protected abstract void drawHud(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker);

    /** The mod's config screen, as the loader's mod list opens it. */
    protected abstract Screen configScreen(Screen parent);

    /** An action only this loader has; false when the word is unknown. */
    protected boolean act(String[] words) {
        return false;
    }

    public void play(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                perform(line);
            } catch (CommandSyntaxException e) {
                System.out.println("[chat] " + e.getMessage());
            }
        }
    }

    private void perform(String line) throws CommandSyntaxException {
        String[] words = line.split("\\s+");
        Screen screen = minecraft.gui.screen();
        if (screen == null && SCREEN_ACTIONS.contains(words[0])) {
            System.out.println("no screen is open");
            return;
        }
        switch (words[0]) {
            case "join" -> minecraft.player = new LocalPlayer();
            case "leave" -> minecraft.player = null;
            case "key" -> key(words[1], words[2].equals("down"));
            case "tick" -> {
                // Ticks run only when a line asks for them, each one running the loader's
                // end-of-tick handlers and then the tasks queued through Minecraft.execute, rather
                // than twenty times a second as in the game.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tickHandlers();
                    minecraft.runTasks();
                }
            }
            case "hud" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                drawHud(graphics, deltaTracker);
                graphics.lines().forEach(l -> System.out.println("  " + l));
            }
            case "screen" -> printScreen(screen);
            case "click" -> screen.mouseClicked(mouse(words), false);
            case "drag" -> screen.mouseDragged(mouse(words), 0, 0);
            case "scroll" -> {
                minecraft.mouseHandler.onMove(0L, mouse(words).x(), mouse(words).y());
                minecraft.mouseHandler.onScroll(0L, 0, Double.parseDouble(words[3]));
            }
            case "esc" -> screen.keyPressed(256);
            case "configure" -> minecraft.gui.setScreen(configScreen(screen));
            case "spyglass" -> {
                if (words[1].equals("on")) {
                    new SpyglassItem().use(minecraft.player);
                } else {
                    new SpyglassItem().stopUsing(minecraft.player);
                }
            }
            case "fov" -> System.out.printf("[fov] world %.2f hand %.2f%n", new Camera().calculateFov(1.0f),
                    new Camera().calculateHudFov(1.0f));
            case "look" -> look(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "f1" -> minecraft.gui.hud.setHidden(!minecraft.gui.hud.isHidden());
            default -> {
                if (line.startsWith("/")) {
                    runCommand(line.substring(1));
                } else if (!act(words)) {
                    System.out.println("unknown action: " + line);
                }
            }
        }
    }

    private void key(String name, boolean down) {
        for (KeyMapping mapping : minecraft.options.keyMappings) {
            if (mapping.getName().equals(name)) {
                mapping.setDown(down);
                return;
            }
        }
        System.out.println("unknown key: " + name);
    }

    /** Moves the mouse by dx, dy, turns the player the way a frame does, and prints the turn. */
    private void look(double dx, double dy) {
        LocalPlayer player = minecraft.player;
        double yRot = player.getYRot();
        double xRot = player.getXRot();
        minecraft.mouseHandler.onMove(0L, minecraft.mouseHandler.xpos() + dx, minecraft.mouseHandler.ypos() + dy);
        // A movement time of zero is passed here, where the game passes the time since its last
        // look update.
        minecraft.mouseHandler.turnPlayer(0.0);
        System.out.printf("[turn] %.3f %.3f%n", player.getYRot() - yRot, player.getXRot() - xRot);
    }

    private static MouseButtonEvent mouse(String[] words) {
        return new MouseButtonEvent(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
    }

    /** Prints the screen's texts; its many fills are only counted. */
    private static void printScreen(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, -1, -1, 1.0f);
        List<String> texts = graphics.lines().stream().filter(l -> l.startsWith("text")).toList();
        texts.forEach(l -> System.out.println("  " + l));
        System.out.println("  (" + (graphics.lines().size() - texts.size()) + " fills)");
    }
}
