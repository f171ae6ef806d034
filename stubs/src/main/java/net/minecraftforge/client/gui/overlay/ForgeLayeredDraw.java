// Stand-in for Forge (not served here): the HUD as named layers and nested stacks, drawn in order;
// a layer is skipped while any condition on it is false. This version has one hotbar layer
// (HOTBAR_AND_DECOS), not the separate ones, and no CHANGE_STRATUM.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Holds each layer under its name in insertion order, and adding a nested draw also adds its
 * render as a layer under its id, so one render of the root walks the whole tree. Adding a name
 * again replaces that layer but keeps its first position. addConditionTo searches depth-first from
 * this draw, and an id found nowhere adds no condition.
 */
public class ForgeLayeredDraw {

    public static final Identifier VANILLA_ROOT = vanilla("root");
    public static final Identifier PRE_SLEEP_STACK = vanilla("pre_sleep");
    public static final Identifier POST_SLEEP_STACK = vanilla("post_sleep");
    public static final Identifier CAMERA_OVERLAY = vanilla("camera_overlay");
    public static final Identifier CROSSHAIR = vanilla("crosshair");
    public static final Identifier HOTBAR_AND_DECOS = vanilla("hotbar_and_decos");
    public static final Identifier POTION_EFFECTS = vanilla("potion_effects");
    public static final Identifier BOSS_OVERLAY = vanilla("boss_overlay");
    public static final Identifier SLEEP_OVERLAY = vanilla("sleep_overlay");
    public static final Identifier DEMO_OVERLAY = vanilla("demo_overlay");
    public static final Identifier SCOREBOARD = vanilla("scoreboard");
    public static final Identifier HOTBAR_MESSAGE = vanilla("hotbar_message");
    public static final Identifier TITLE_OVERLAY = vanilla("title_overlay");
    public static final Identifier CHAT_OVERLAY = vanilla("chat_overlay");
    public static final Identifier TAB_LIST = vanilla("tab_list");
    public static final Identifier SUBTITLE_OVERLAY = vanilla("subtitle_overlay");

    private final Identifier id;
    private final Map<Identifier, Layer> layers = new LinkedHashMap<>();
    private final List<ForgeLayeredDraw> stacks = new ArrayList<>();
    private final Map<Identifier, List<BooleanSupplier>> conditions = new HashMap<>();

    public ForgeLayeredDraw(Identifier id) {
        this.id = id;
    }

    private static Identifier vanilla(String path) {
        return Identifier.fromNamespaceAndPath("minecraft", path);
    }

    public ForgeLayeredDraw add(Identifier name, Layer layer) {
        layers.put(name, layer);
        return this;
    }

    public ForgeLayeredDraw add(ForgeLayeredDraw stack) {
        stacks.add(stack);
        return add(stack.id, stack::render);
    }

    /** Conditions a layer of the stack with that id: this draw or one nested in it. */
    public void addConditionTo(Identifier stack, Identifier layer, BooleanSupplier condition) {
        ForgeLayeredDraw target = find(stack);
        if (target != null) {
            target.conditions.computeIfAbsent(layer, k -> new ArrayList<>()).add(condition);
        }
    }

    private ForgeLayeredDraw find(Identifier stack) {
        if (id.equals(stack)) {
            return this;
        }
        for (ForgeLayeredDraw nested : stacks) {
            ForgeLayeredDraw found = nested.find(stack);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        layers.forEach((name, layer) -> {
            if (conditions.getOrDefault(name, List.of()).stream().allMatch(BooleanSupplier::getAsBoolean)) {
                layer.render(graphics, deltaTracker);
            }
        });
    }

    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker);
    }
}
