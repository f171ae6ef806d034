/*
 * Opens a settings editor on top of a parent screen and has every control write into a draft
 * ZoomConfig, which the constructor fills from the shared AfkzZoom.CONFIG through copyInto. Done
 * copies the draft back into that shared object and saves it, while Cancel and onClose only
 * restore the parent. init places the fixed tab and footer buttons, then rebuildContent lays out
 * the selected tab's rows. Each row helper places widgets at a running y cursor and returns the
 * next y, and track records each row's unscrolled y. applyScroll shifts the rows by the current
 * offset, and mouseScrolled changes that offset.
 */
package com.beldelor.zoom.client;

import com.beldelor.zoom.AfkzZoom;
import com.beldelor.zoom.ZoomConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Dark-themed config screen for the zoom settings. Builds its own panel,
 * tabs, scrollable content and widgets; edits a draft copy of the config
 * that is written back and saved only when "Done" is pressed.
 */
public class AfkzZoomDarkScreen extends Screen {

    /**
     * Screen restored by Done, Cancel and onClose alike.
     */
    private final Screen parent;
    /**
     * Working copy that every control's setter lambda writes to. Because it is a separate object,
     * leaving through Cancel or onClose drops all edits.
     */
    private final ZoomConfig draft;
    /**
     * The shared AfkzZoom.CONFIG object itself, not a copy. Only apply writes to it.
     */
    private final ZoomConfig original;
    /**
     * Selected tab index into TAB_KEYS. rebuildContent treats 0, 1 and 2 explicitly and sends any
     * other value to the presets branch.
     */
    private int tab = 0;
    /**
     * Lives as long as this screen instance, because init does not reset it. The Display group
     * therefore starts folded and keeps its state across tab switches.
     */
    private boolean displayCollapsed = true;

    /**
     * Scroll offset in pixels, kept within [0, maxScroll] by mouseScrolled. Every rebuild resets
     * it to 0.
     */
    private double scroll = 0;
    /**
     * Set at the end of each rebuildContent. A value of 0 means the rows fit, which turns off
     * wheel handling and the scrollbar.
     */
    private double maxScroll = 0;

    /**
     * The order must match the branches in rebuildContent: index 0 general, 1 camera, 2 spyglass,
     * 3 presets. The array length also sets the width of each tab.
     */
    private static final String[] TAB_KEYS = {
            "category.afkz-zoom.general",
            "category.afkz-zoom.camera",
            "category.afkz-zoom.spyglass",
            "category.afkz-zoom.presets"
    };

    public AfkzZoomDarkScreen(Screen parent) {
        // The title is built once here for the Screen superclass; extractRenderState builds it
        // again each frame to draw it.
        super(titleComp());
        this.parent = parent;
        this.original = AfkzZoom.CONFIG;
        this.draft = new ZoomConfig();
        // Starts the draft from the live values, so the controls open showing the current
        // settings.
        copyInto(original, draft);
    }

    private static Component titleComp() {
        // The version comes from the loader's metadata of this mod. It shows "v?" when that mod
        // is not found.
        String v = AfkzZoomClient.modVersion();
        // Three styled segments: bold aqua "AFKZ ", bold gold "Zoom ", then the version in gray.
        return Component.literal("AFKZ ").withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD)
                .append(Component.literal("Zoom ").withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .append(Component.literal("v" + v).withStyle(ChatFormatting.GRAY));
    }

    // ----------------------------------------------------------- geometry ---

    private int panelW() { return Math.min(460, this.width - 24); }
    /**
     * Keeps a 10-px margin above and below on short windows, and caps the height at 380 otherwise.
     */
    private int panelH() { return Math.min(380, this.height - 20); }
    /**
     * Centres the panel. For example, a 400-px-wide window gives panelW = 376 and panelX = (400 -
     * 376) / 2 = 12.
     */
    private int panelX() { return (this.width - panelW()) / 2; }
    /**
     * For a 300-px-tall window, panelH = 280 and panelY = 10, so contentTop = 74 and contentBottom
     * = 252.
     */
    private int panelY() { return (this.height - panelH()) / 2; }
    /** Top of the scrollable region (below header + tabs). */
    private int contentTop() { return panelY() + 64; }
    /** Bottom of the scrollable region (above footer buttons). */
    private int contentBottom() { return panelY() + panelH() - 38; }

    @Override
    protected void init() {
        // Drops every widget, and also empties the bookkeeping lists so they hold no widgets
        // already removed from the screen.
        this.clearWidgets();
        tabWidgets.clear();
        footerWidgets.clear();
        content.clear();
        baseY.clear();
        scroll = 0;
        maxScroll = 0;

        int pw = panelW();
        int px = panelX();
        // Places the tab row just below the 36-px header strip drawn in extractRenderState.
        int tabY = panelY() + 38;

        // Tabs
        int tabW = (pw - 28) / TAB_KEYS.length;
        // Tab width is (pw - 28) split four ways. At full panel width that is (460 - 28) / 4 =
        // 108, and consecutive tabs start 114 px apart.
        for (int i = 0; i < TAB_KEYS.length; i++) {
            // A final copy of the loop index for the lambdas to capture.
            final int idx = i;
            // isSel reads tab at draw time, so the highlight follows a change without recreating
            // the tabs. onPress sets the tab, returns to the top and rebuilds only the content
            // rows.
            TabButton btn = new TabButton(px + 14 + i * (tabW + 6), tabY, tabW, 20,
                    Component.translatable(TAB_KEYS[i]),
                    () -> tab == idx,
                    () -> { tab = idx; scroll = 0; rebuildContent(); });
            tabWidgets.add(btn);
            addRenderableWidget(btn);
        }

        // Runs before the footer is created. rebuildContent only removes widgets in the content
        // list, so the tabs and footer survive later rebuilds.
        rebuildContent();

        // Footer
        int footerY = panelY() + panelH() - 28;
        int bw = 90;
        // Right-aligns three 90-px buttons with 6-px gaps: the last ends at bx + 2 * 96 + 90 = px
        // + pw - 10, which leaves a 10-px right margin.
        int bx = px + pw - bw * 3 - 22;
        // Done is the only path that writes the draft back and saves; afterwards it returns to the
        // parent.
        PillButton done = new PillButton(bx, footerY, bw, 20,
                Component.translatable("gui.done").withStyle(ChatFormatting.BOLD),
                0xFF2EC4A5, () -> { apply(); if (minecraft != null) minecraft.gui.setScreen(parent); });
        // Returns without calling apply, so the draft's edits are lost.
        PillButton cancel = new PillButton(bx + bw + 6, footerY, bw, 20,
                Component.translatable("gui.cancel"),
                0xFF3A3A40, () -> { if (minecraft != null) minecraft.gui.setScreen(parent); });
        // Overwrites the draft with a fresh ZoomConfig's values and rebuilds so the controls show
        // them. Nothing is saved until Done.
        PillButton reset = new PillButton(bx + bw * 2 + 12, footerY, bw, 20,
                Component.translatable("controls.reset").withStyle(ChatFormatting.GRAY),
                0xFF2A2A30, () -> { copyInto(new ZoomConfig(), draft); scroll = 0; rebuildContent(); });
        footerWidgets.add(done);
        footerWidgets.add(cancel);
        footerWidgets.add(reset);
        addRenderableWidget(done);
        addRenderableWidget(cancel);
        addRenderableWidget(reset);
    }

    /**
     * Because original is the shared config object, other code reading AfkzZoom.CONFIG sees the
     * new values as soon as the copy ends, even before save returns.
     */
    private void apply() {
        copyInto(this.draft, this.original);
        this.original.save();
    }

    /**
     * Assigns each listed field directly from src to dst. A ZoomConfig field not named here is
     * left as it was in dst, so a new setting must be added here to reach the draft and to be
     * written back by apply.
     */
    private static void copyInto(ZoomConfig src, ZoomConfig dst) {
        dst.initialZoom = src.initialZoom;
        dst.zoomInTime = src.zoomInTime;
        dst.zoomOutTime = src.zoomOutTime;
        dst.transition = src.transition;
        dst.scrollZoom = src.scrollZoom;
        dst.scrollSteps = src.scrollSteps;
        dst.zoomPerStep = src.zoomPerStep;
        dst.retainSteps = src.retainSteps;
        dst.zoomKeyBehaviour = src.zoomKeyBehaviour;
        dst.relativeSensitivity = src.relativeSensitivity;
        dst.cinematicCamera = src.cinematicCamera;
        dst.affectHandFov = src.affectHandFov;
        dst.hideSpyglassOverlay = src.hideSpyglassOverlay;
        dst.spyglassBehaviour = src.spyglassBehaviour;
        dst.spyglassSound = src.spyglassSound;
        dst.secondaryZoomAmount = src.secondaryZoomAmount;
        dst.secondaryHideHud = src.secondaryHideHud;
        dst.showZoomIndicator = src.showZoomIndicator;
        dst.vignetteStrength = src.vignetteStrength;
    }

    /** Footer/tab widgets (fixed). */
    private final List<AbstractWidget> tabWidgets = new ArrayList<>();
    /**
     * Filled in init alongside tabWidgets. Like tabWidgets, these are never shifted by scrolling.
     */
    private final List<AbstractWidget> footerWidgets = new ArrayList<>();
    /** Scrollable content + its base (unscrolled) y positions. */
    private final List<AbstractWidget> content = new ArrayList<>();
    /**
     * The y each content widget had when track ran, before any scroll offset. applyScroll derives
     * the on-screen y from it.
     */
    private final Map<AbstractWidget, Integer> baseY = new HashMap<>();

    /**
     * Each content row must pass through here with its unscrolled y already set, because that y is
     * stored as its base. It is also how rebuildContent later finds the widgets to remove.
     */
    private void track(AbstractWidget w) {
        content.add(w);
        baseY.put(w, w.getY());
        addRenderableWidget(w);
    }

    /**
     * Remove ALL content widgets from the screen and rebuild the current tab's
     * set at their unscrolled base positions. This guarantees no widget from a
     * previous tab or scroll offset survives.
     */
    private void rebuildContent() {
        // Takes the old rows off the screen before the lists that reference them are cleared.
        for (AbstractWidget w : content) {
            removeWidget(w);
        }
        content.clear();
        baseY.clear();
        // Resetting here means that folding a group, applying a preset or switching tabs always
        // shows the rows from the top.
        scroll = 0;
        maxScroll = 0;

        final int pw = panelW();
        final int px = panelX();
        final int top = contentTop();
        final int left = px + 14;
        final int right = px + pw - 14;
        final int cw = right - left;
        int y = top;
        // Leaves a 152-px control column, a 140-px control after an 8-px gap, at x = left + labelW
        // + 8. With cw = 432, labelW = 280 and the controls span left + 288 to left + 428.
        final int labelW = cw - 152;

        if (tab == 0) {
            y = addHeader(y, left, cw, "tagline.afkz-zoom.zoom");
            // Range 1 to 30 in 0.5 steps, shown with one decimal and a "×", so 2.5 displays as
            // "2.5×".
            y = addSlider(y, left, labelW, "option.afkz-zoom.initialZoom",
                    "option.afkz-zoom.initialZoom.desc", 1.0, 30.0, 0.5,
                    draft.initialZoom, v -> draft.initialZoom = v, v -> String.format("%.1f×", v), 0xFF4ECDC4);
            y = addDropdown(y, left, labelW, "option.afkz-zoom.zoomKeyBehaviour",
                    "option.afkz-zoom.zoomKeyBehaviour.desc", draft.zoomKeyBehaviour,
                    v -> draft.zoomKeyBehaviour = v, ZoomConfig.KeyBehaviour.values());
            y = addDropdown(y, left, labelW, "option.afkz-zoom.transition",
                    "option.afkz-zoom.transition.desc", draft.transition,
                    v -> draft.transition = v, ZoomConfig.Transition.values());
            y = addSlider(y, left, labelW, "option.afkz-zoom.zoomInTime",
                    "option.afkz-zoom.zoomInTime.desc", 0.0, 1.0, 0.05,
                    draft.zoomInTime, v -> draft.zoomInTime = v, v -> String.format("%.2fs", v), 0xFF9AA0A6);
            y = addSlider(y, left, labelW, "option.afkz-zoom.zoomOutTime",
                    "option.afkz-zoom.zoomOutTime.desc", 0.0, 1.0, 0.05,
                    draft.zoomOutTime, v -> draft.zoomOutTime = v, v -> String.format("%.2fs", v), 0xFF9AA0A6);

            // Extra gap before the group label, added on top of the previous row's 24-px advance.
            y += 6;
            y = addSection(y, left, cw, "group.afkz-zoom.scroll");
            y = addToggle(y, left, labelW, "option.afkz-zoom.scrollZoom",
                    "option.afkz-zoom.scrollZoom.desc", draft.scrollZoom, v -> draft.scrollZoom = v);
            // Whole numbers from 0 to 100, handled by IntDarkSlider.
            y = addIntSlider(y, left, labelW, "option.afkz-zoom.scrollSteps",
                    "option.afkz-zoom.scrollSteps.desc", 0, 100, draft.scrollSteps, v -> draft.scrollSteps = v);
            y = addSlider(y, left, labelW, "option.afkz-zoom.zoomPerStep",
                    "option.afkz-zoom.zoomPerStep.desc", 1.0, 100.0, 1.0,
                    draft.zoomPerStep, v -> draft.zoomPerStep = v, v -> String.format("%.0f%%", v), 0xFF6EE7B7);
            y = addToggle(y, left, labelW, "option.afkz-zoom.retainSteps",
                    "option.afkz-zoom.retainSteps.desc", draft.retainSteps, v -> draft.retainSteps = v);

            y += 4;
            // Captures the state used for this layout. The toggle lambda flips the field and
            // rebuilds, and the next rebuild reads the new value.
            boolean collapsed = displayCollapsed;
            y = addCollapsible(y, left, cw, "group.afkz-zoom.display", collapsed, () -> {
                displayCollapsed = !displayCollapsed;
                rebuildContent();
            });
            // Rows are created only when the group is open, so opening it lengthens the content
            // and raises maxScroll.
            if (!collapsed) {
                y = addToggle(y, left, labelW, "option.afkz-zoom.affectHandFov",
                        "option.afkz-zoom.affectHandFov.desc", draft.affectHandFov, v -> draft.affectHandFov = v);
                y = addToggle(y, left, labelW, "option.afkz-zoom.showZoomIndicator",
                        "option.afkz-zoom.showZoomIndicator.desc", draft.showZoomIndicator, v -> draft.showZoomIndicator = v);
                y = addSlider(y, left, labelW, "option.afkz-zoom.vignetteStrength",
                        "option.afkz-zoom.vignetteStrength.desc", 0.0, 1.0, 0.05,
                        draft.vignetteStrength, v -> draft.vignetteStrength = v,
                        v -> String.format("%d%%", Math.round(v * 100)), 0xFFC4B5FD);
            }
        } else if (tab == 1) {
            y = addHeader(y, left, cw, "tagline.afkz-zoom.mouse");
            y = addToggle(y, left, labelW, "option.afkz-zoom.relativeSensitivity",
                    "option.afkz-zoom.relativeSensitivity.desc", draft.relativeSensitivity,
                    v -> draft.relativeSensitivity = v);
            y = addToggle(y, left, labelW, "option.afkz-zoom.cinematicCamera",
                    "option.afkz-zoom.cinematicCamera.desc", draft.cinematicCamera,
                    v -> draft.cinematicCamera = v);
            y += 6;
            y = addSection(y, left, cw, "group.afkz-zoom.secondary");
            y = addSlider(y, left, labelW, "option.afkz-zoom.secondaryZoomAmount",
                    "option.afkz-zoom.secondaryZoomAmount.desc", 1.0, 30.0, 0.5,
                    draft.secondaryZoomAmount, v -> draft.secondaryZoomAmount = v, v -> String.format("%.1f×", v), 0xFF4ECDC4);
            y = addToggle(y, left, labelW, "option.afkz-zoom.secondaryHideHud",
                    "option.afkz-zoom.secondaryHideHud.desc", draft.secondaryHideHud,
                    v -> draft.secondaryHideHud = v);
        } else if (tab == 2) {
            y = addHeader(y, left, cw, "tagline.afkz-zoom.spyglass");
            y = addToggle(y, left, labelW, "option.afkz-zoom.hideSpyglassOverlay",
                    "option.afkz-zoom.hideSpyglassOverlay.desc", draft.hideSpyglassOverlay,
                    v -> draft.hideSpyglassOverlay = v);
            y = addDropdown(y, left, labelW, "option.afkz-zoom.spyglassBehaviour",
                    "option.afkz-zoom.spyglassBehaviour.desc", draft.spyglassBehaviour,
                    v -> draft.spyglassBehaviour = v, ZoomConfig.SpyglassBehaviour.values());
            y = addToggle(y, left, labelW, "option.afkz-zoom.spyglassSound",
                    "option.afkz-zoom.spyglassSound.desc", draft.spyglassSound,
                    v -> draft.spyglassSound = v);
        } else {
            y = addHeader(y, left, cw, "tagline.afkz-zoom.presets");
            y += 2;
            // Fits three preset buttons and two 6-px gaps in the row. For cw = 432, each is 140
            // wide.
            final int bw = (cw - 12) / 3;
            y = addPresetRow(y, left, bw);
        }

        // Compute scroll range based on laid-out content height.
        int viewport = contentBottom() - contentTop();
        int total = y - contentTop();
        // Allows 4 px of slack below the last row. If y ends 300 px under contentTop with a 278-px
        // band, maxScroll = 300 - 278 + 4 = 26; if the rows fit, it becomes 0.
        maxScroll = Math.max(0, total - viewport + 4);
        // Runs even at offset 0, so rows that spill past the bottom are hidden straight away.
        applyScroll();
    }

    private void applyScroll() {
        // Widget positions are whole pixels, so the offset is rounded before it is subtracted.
        int s = (int) Math.round(scroll);
        for (AbstractWidget w : content) {
            Integer b = baseY.get(w);
            // Every widget in content got a base entry in track, because both collections are
            // filled and cleared together.
            if (b != null) w.setY(b - s);
            // Rows outside the content band are hidden, so they neither draw over the tabs and
            // footer nor take their clicks.
            w.visible = w.getY() >= contentTop() && w.getY() + w.getHeight() <= contentBottom();
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Takes the wheel only when there is overflow and the pointer is over the panel's width
        // and the content band. Otherwise the event goes to the superclass.
        if (maxScroll > 0
                && mouseX >= panelX() && mouseX <= panelX() + panelW()
                && mouseY >= contentTop() && mouseY <= contentBottom()) {
            // A positive scrollY (wheel up) lowers the offset by 12 px per notch. From 20, one
            // notch gives 8; from 5, the result is clamped to 0.
            scroll = Mth.clamp(scroll - scrollY * 12, 0, maxScroll);
            applyScroll();
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    // ----------------------------------------------------------- row helpers ---

    private int addHeader(int y, int left, int cw, String taglineKey) {
        Component tag = Component.translatable(taglineKey)
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD);
        LabelRow lbl = new LabelRow(left, y, cw, 12, tag, 0xFFFFD166);
        track(lbl);
        return y + 16;
    }

    /**
     * A 10-px group label; the cursor moves down 14.
     */
    private int addSection(int y, int left, int cw, String nameKey) {
        Component name = Component.translatable(nameKey)
                .withStyle(ChatFormatting.GRAY, ChatFormatting.BOLD);
        LabelRow sec = new LabelRow(left, y, cw, 10, name, 0xFF9AA0A6);
        track(sec);
        return y + 14;
    }

    /**
     * A full-width 18-px button with a right-pointing mark when folded and a down-pointing one
     * when open. It is slightly darker while folded, and the cursor moves down 22.
     */
    private int addCollapsible(int y, int left, int cw, String nameKey, boolean collapsed, Runnable onToggle) {
        PillButton btn = new PillButton(left, y, cw, 18,
                Component.translatable(nameKey)
                        .append(collapsed ? Component.literal("  ▸").withStyle(ChatFormatting.GRAY)
                                : Component.literal("  ▾").withStyle(ChatFormatting.GRAY)),
                collapsed ? 0xFF23232A : 0xFF2A2A33, onToggle);
        track(btn);
        return y + 22;
    }

    /**
     * Each preset overwrites the draft and rebuilds the rows, but nothing is saved until Done. The
     * default preset is whatever a new ZoomConfig holds.
     */
    private int addPresetRow(int y, int left, int bw) {
        // keys and actions are paired by index, so both arrays must keep the same order and
        // length.
        String[] keys = {"preset.afkz-zoom.default", "preset.afkz-zoom.cinematic", "preset.afkz-zoom.instant"};
        Runnable[] actions = {
                () -> { copyInto(new ZoomConfig(), draft); rebuildContent(); },
                () -> { copyInto(AfkzZoomPresets.cinematic(), draft); rebuildContent(); },
                () -> { copyInto(AfkzZoomPresets.instant(), draft); rebuildContent(); },
        };
        for (int i = 0; i < keys.length; i++) {
            PillButton b = new PillButton(left + i * (bw + 6), y, bw, 20,
                    Component.translatable(keys[i]).withStyle(ChatFormatting.BOLD),
                    0xFF2A2A33, actions[i]);
            track(b);
        }
        // The hint spans all three buttons plus both gaps and sits 24 px under them. The cursor
        // then moves down 40 in total.
        LabelRow hint = new LabelRow(left, y + 24, bw * 3 + 12, 10, Component.translatable("label.afkz-zoom.presets")
                .withStyle(ChatFormatting.DARK_GRAY), 0xFF6B7280);
        track(hint);
        return y + 40;
    }

    /**
     * Every control row is 18 px tall with a 6-px gap, hence the 24-px advance. The description
     * tooltip is attached to both the label and the switch.
     */
    private int addToggle(int y, int left, int labelW, String nameKey, String descKey,
                          boolean value, Consumer<Boolean> setter) {
        addRowLabel(y, left, labelW, nameKey, descKey);
        ToggleSwitch t = new ToggleSwitch(left + labelW + 8, y, 44, 18, value, setter);
        t.setTooltip(Tooltip.create(Component.translatable(descKey)));
        track(t);
        return y + 24;
    }

    /**
     * The slider snaps the starting value to the step grid, and its setter only ever receives a
     * snapped value clamped to [min, max].
     */
    private int addSlider(int y, int left, int labelW, String nameKey, String descKey,
                          double min, double max, double step, double value,
                          Consumer<Double> setter, Function<Double, String> fmt, int accent) {
        addRowLabel(y, left, labelW, nameKey, descKey);
        DarkSlider s = new DarkSlider(left + labelW + 8, y, 140, 18, min, max, step, value, setter, fmt, accent);
        s.setTooltip(Tooltip.create(Component.translatable(descKey)));
        track(s);
        return y + 24;
    }

    private int addIntSlider(int y, int left, int labelW, String nameKey, String descKey,
                             int min, int max, int value, Consumer<Integer> setter) {
        addRowLabel(y, left, labelW, nameKey, descKey);
        IntDarkSlider s = new IntDarkSlider(left + labelW + 8, y, 140, 18, min, max, value, setter);
        s.setTooltip(Tooltip.create(Component.translatable(descKey)));
        track(s);
        return y + 24;
    }

    /**
     * The order of values sets the cycling order, and the row starts on value.
     */
    private <E extends Enum<E>> int addDropdown(int y, int left, int labelW, String nameKey, String descKey,
                                                 E value, Consumer<E> setter, E[] values) {
        addRowLabel(y, left, labelW, nameKey, descKey);
        EnumCycler<E> c = new EnumCycler<>(left + labelW + 8, y, 140, 18, value, setter, values);
        c.setTooltip(Tooltip.create(Component.translatable(descKey)));
        track(c);
        return y + 24;
    }

    /**
     * The description is only used as a hover tooltip; the visible label shows just the name,
     * truncated when it is too wide.
     */
    private void addRowLabel(int y, int left, int labelW, String nameKey, String descKey) {
        Component name = Component.translatable(nameKey).withStyle(ChatFormatting.WHITE);
        Component desc = Component.translatable(descKey);
        RowLabel rl = new RowLabel(left, y, labelW, 18, name, desc);
        rl.setTooltip(Tooltip.create(desc));
        track(rl);
    }

    // --------------------------------------------------------------- render ---

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        int pw = panelW(), ph = panelH(), px = panelX(), py = panelY();
        // Background dim.
        g.fill(0, 0, this.width, this.height, 0x88000000);
        // Rounded panel: body + border + header strip.
        Rounded.rect(g, px, py, pw, ph, 12, 0xF2141418);
        Rounded.border(g, px, py, pw, ph, 12, 0xFF2A2A2E);
        Rounded.rect(g, px, py, pw, 36, 12, 0xFF1E1E24);
        // Paints the lower 12 px of the header strip across the full width in the same colour, so
        // the strip ends in a straight edge against the body.
        g.fill(px, py + 24, px + pw, py + 36, 0xFF1E1E24);

        Minecraft mc = Minecraft.getInstance();
        // The title is drawn directly on the panel rather than as a widget, 14 px in and 12 px
        // down.
        g.text(mc.font, titleComp(), px + 14, py + 12, 0xFFFFFFFF, false);

        // Widgets render on top of the panel.
        super.extractRenderState(g, mouseX, mouseY, delta);

        // Scrollbar at the right edge.
        if (maxScroll > 0) {
            // The track spans the same band as the scrollable rows.
            int trackH = contentBottom() - contentTop();
            // Thumb length is trackH² / (trackH + maxScroll), with a minimum of 20. For trackH 278
            // and maxScroll 26, that is 77284 / 304, which truncates to 254.
            int thumbH = Math.max(20, (int) (trackH * trackH / (trackH + maxScroll)));
            int trackX = px + pw - 8;
            int trackY = contentTop();
            g.fill(trackX, trackY, trackX + 3, trackY + trackH, 0xFF23232A);
            // The thumb moves through the free track in proportion to scroll / maxScroll. With the
            // numbers above and scroll 13, it sits 12 px down.
            int thumbY = trackY + (int) ((trackH - thumbH) * (scroll / maxScroll));
            g.fill(trackX, thumbY, trackX + 3, thumbY + thumbH, 0xFF2EC4A5);
        }
    }

    /**
     * The game keeps running while this screen is open.
     */
    @Override public boolean isPauseScreen() { return false; }
    /**
     * Closing the screen by any route other than Done, such as Escape, returns to the parent
     * without applying the draft.
     */
    @Override public void onClose() { if (this.minecraft != null) this.minecraft.gui.setScreen(parent); }

    // -------------------------------------------------------------- widgets ---

    /** Plain, inactive text label drawn in a fixed color. */
    private static class LabelRow extends AbstractWidget {
        private final Component text;
        private final int color;

        /**
         * Clearing active means the label is purely decorative and takes no clicks.
         */
        LabelRow(int x, int y, int w, int h, Component text, int color) {
            super(x, y, w, h, text);
            this.text = text;
            this.color = color;
            this.active = false;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float d) {
            // Centres 8-px-high text vertically; for a 12-px row it is drawn 2 px down.
            g.text(Minecraft.getInstance().font, text, getX(),
                    getY() + (getHeight() - 8) / 2, color, false);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput out) {
            defaultButtonNarrationText(out);
        }
    }

    /** Left-aligned row label with clipped text + hover tooltip. */
    private static class RowLabel extends AbstractWidget {
        private final Component name;

        /**
         * The label is inactive, so it takes no clicks; the hover tooltip is attached by
         * addRowLabel.
         */
        RowLabel(int x, int y, int w, int h, Component name, Component desc) {
            super(x, y, w, h, name);
            this.name = name;
            this.active = false;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float d) {
            Font f = Minecraft.getInstance().font;
            String s = name.getString();
            // Truncates only when the styled name is wider than the row and has more than 3
            // characters. It then drops one character at a time until the text plus "…" fits, or
            // only 4 characters remain. The plain string loses the name's styling, but the colour
            // is passed explicitly.
            if (f.width(name) > getWidth() && s.length() > 3) {
                while (s.length() > 4 && f.width(s + "…") > getWidth()) s = s.substring(0, s.length() - 1);
                g.text(f, s + "…", getX(), getY() + 1, 0xFFFFFFFF, false);
            } else {
                g.text(f, name, getX(), getY() + 1, 0xFFFFFFFF, false);
            }
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput out) {
            defaultButtonNarrationText(out);
        }
    }

    /** Tab button; highlighted with the accent color when selected. */
    private class TabButton extends AbstractWidget {
        private final Runnable onPress;
        private final BooleanSupplier isSel;

        TabButton(int x, int y, int w, int h, Component msg, BooleanSupplier isSel, Runnable onPress) {
            super(x, y, w, h, msg);
            this.isSel = isSel;
            this.onPress = onPress;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float d) {
            boolean sel = isSel.getAsBoolean();
            // Background priority: the selected tab uses the accent, then the hover shade, then
            // the idle shade.
            int bg = sel ? 0xFF2EC4A5 : (isHovered() ? 0xFF2E2E34 : 0xFF23232A);
            Rounded.rect(g, getX(), getY(), getWidth(), getHeight(), 8, bg);
            int tw = Minecraft.getInstance().font.width(getMessage());
            int tc = sel ? 0xFF0A0A0A : (isHovered() ? 0xFFFFFFFF : 0xFF9AA0A6);
            // The selected tab's text is bolded on a copy, so the stored message itself stays
            // unstyled.
            Component label = sel ? getMessage().copy().withStyle(ChatFormatting.BOLD) : getMessage();
            g.text(Minecraft.getInstance().font, label,
                    getX() + (getWidth() - tw) / 2, getY() + 6, tc, false);
        }

        @Override
        public void onClick(MouseButtonEvent event, boolean doubleClick) {
            // The action runs before the superclass handles the click, so the tab changes and rows
            // rebuild first.
            onPress.run();
            super.onClick(event, doubleClick);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput out) {
            defaultButtonNarrationText(out);
        }
    }

    /** Footer / preset pill button that brightens on hover. */
    private static class PillButton extends AbstractWidget {
        private final int bg;
        private final Runnable onPress;

        PillButton(int x, int y, int w, int h, Component msg, int bg, Runnable onPress) {
            super(x, y, w, h, msg);
            this.bg = bg;
            this.onPress = onPress;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float d) {
            // Only the hover state changes the fill; the outline colour is the same for every
            // pill.
            int col = isHovered() ? brighten(bg) : bg;
            Rounded.rect(g, getX(), getY(), getWidth(), getHeight(), 8, col);
            Rounded.border(g, getX(), getY(), getWidth(), getHeight(), 8, 0xFF2A2A2E);
            int tw = Minecraft.getInstance().font.width(getMessage());
            g.text(Minecraft.getInstance().font, getMessage(),
                    getX() + (getWidth() - tw) / 2, getY() + (getHeight() - 8) / 2, 0xFFFFFFFF, false);
        }

        @Override
        public void onClick(MouseButtonEvent event, boolean doubleClick) {
            onPress.run();
            super.onClick(event, doubleClick);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput out) {
            defaultButtonNarrationText(out);
        }

        /**
         * Adds 18 to each of red, green and blue, capped at 255, and keeps alpha. For example,
         * 0xFF2EC4A5 becomes 0xFF40D6B7.
         */
        private static int brighten(int c) {
            int a = (c >> 24) & 0xFF;
            int r = Math.min(255, ((c >> 16) & 0xFF) + 18);
            int g = Math.min(255, ((c >> 8) & 0xFF) + 18);
            int b = Math.min(255, (c & 0xFF) + 18);
            return (a << 24) | (r << 16) | (g << 8) | b;
        }
    }

    /** Dark ON/OFF pill toggle with a sliding knob. */
    private static class ToggleSwitch extends AbstractWidget {
        /**
         * Local copy of the setting, seeded once from the draft. The row is recreated whenever the
         * draft is replaced wholesale, so this copy does not go stale.
         */
        private boolean value;
        private final Consumer<Boolean> setter;

        ToggleSwitch(int x, int y, int w, int h, boolean v, Consumer<Boolean> s) {
            super(x, y, w, h, Component.literal(v ? "ON" : "OFF"));
            this.value = v;
            this.setter = s;
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float d) {
            int bg = value ? 0xFF2EC4A5 : 0xFF2A2A30;
            // Hovering swaps in a lighter shade of whichever state colour applies.
            if (isHovered()) bg = value ? 0xFF3AD4B5 : 0xFF3A3A44;
            Rounded.rect(g, getX(), getY(), getWidth(), getHeight(), 9, bg);
            Rounded.border(g, getX(), getY(), getWidth(), getHeight(), 9, 0xFF1A1A1E);
            int knob = getHeight() - 4;
            // The knob is 4 px shorter than the switch and sits 2 px from one end. On a 44 by 18
            // switch it is 14 px wide, at x + 2 when off and x + 28 when on.
            int kx = value ? getX() + getWidth() - knob - 2 : getX() + 2;
            Rounded.rect(g, kx, getY() + 2, knob, knob, knob / 2, 0xFFFFFFFF);
        }

        @Override
        public void onClick(MouseButtonEvent event, boolean doubleClick) {
            // Flips the value, writes it to the draft, then refreshes the ON/OFF message used for
            // narration.
            value = !value;
            setter.accept(value);
            setMessage(Component.literal(value ? "ON" : "OFF"));
            super.onClick(event, doubleClick);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput out) {
            defaultButtonNarrationText(out);
        }
    }

    // Linear interpolation between min and max with t clamped to [0, 1].
    private static double lerpClamped(double min, double max, double t) {
        // Clamping keeps the result inside the range. With min 1 and max 30, t = 0.5 gives 15.5
        // and t = 1.2 gives 30.
        double c = t < 0 ? 0 : (t > 1 ? 1 : t);
        return min + (max - min) * c;
    }

    /** Draggable dark slider with an accent-colored fill track. */
    private static class DarkSlider extends AbstractSliderButton {
        private final double min, max, step;
        private final Consumer<Double> setter;
        private final Function<Double, String> fmt;
        private final int accent;

        DarkSlider(int x, int y, int w, int h, double min, double max, double step,
                   double v, Consumer<Double> s, Function<Double, String> fmt, int accent) {
            // snap is static so it can run before the fields are assigned. The message given to
            // the superclass is the raw value; updateMessage replaces it with the snapped text
            // once the fields are set. For example, initialZoom 4.3 with min 1 and step 0.5 snaps
            // to 4.5, so the position is 3.5 / 29, about 0.121.
            super(x, y, w, h, Component.literal(fmt.apply(v)),
                    (snap(v, min, step) - min) / (max - min));
            this.min = min; this.max = max; this.step = step;
            this.setter = s; this.fmt = fmt; this.accent = accent;
            this.value = (snap(v, min, step) - min) / (max - min);
            updateMessage();
        }

        private static double snap(double v, double min, double step) {
            // A step of zero or less turns snapping off.
            if (step <= 0) return v;
            // Rounds to the nearest grid point counted from min. For v 4.3, min 1 and step 0.5:
            // (3.3 / 0.5) = 6.6 rounds to 7, giving 4.5.
            return Math.round((v - min) / step) * step + min;
        }

        @Override
        protected void updateMessage() {
            // The clamp after snap matters when the range is not a whole number of steps. With min
            // 0, max 1 and step 0.4, the right end snaps to 1.2 and is clamped back to 1.
            setMessage(Component.literal(fmt.apply(Mth.clamp(snap(lerpClamped(min, max, this.value), min, step), min, max))));
        }

        @Override
        protected void applyValue() {
            // Uses the same calculation as updateMessage, so the stored value always matches the
            // displayed text.
            double v = snap(lerpClamped(min, max, this.value), min, step);
            setter.accept(Mth.clamp(v, min, max));
        }

        @Override
        public void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float d) {
            Rounded.rect(g, getX(), getY(), getWidth(), getHeight(), 8, 0xFF23232A);
            Rounded.border(g, getX(), getY(), getWidth(), getHeight(), 8, 0xFF2A2A2E);
            // The fill follows the raw slider position, not the snapped value, so it moves
            // smoothly while dragging. On a 140-px slider, it spans up to 136 px.
            int fillW = (int) ((getWidth() - 4) * this.value);
            if (fillW > 0) {
                Rounded.rect(g, getX() + 2, getY() + 2, fillW, getHeight() - 4, 6, accent);
            }
            int hx = getX() + 2 + fillW - 4;
            // Keeps the 8-px handle inside the track. A zero fill gives x - 2, clamped to x + 2; a
            // full 136-px fill gives x + 134, clamped to x + 130.
            hx = Mth.clamp(hx, getX() + 2, getX() + getWidth() - 10);
            Rounded.rect(g, hx, getY() + 3, 8, getHeight() - 6, 4, 0xFFFFFFFF);
            Font f = Minecraft.getInstance().font;
            Component msg = getMessage();
            int tw = f.width(msg);
            g.text(f, msg, getX() + (getWidth() - tw) / 2,
                    getY() + (getHeight() - 8) / 2, 0xFFFFFFFF, false);
        }
    }

    /** Dark integer slider; values are rounded to whole numbers between min and max. */
    private static class IntDarkSlider extends AbstractSliderButton {
        private final int min, max;
        private final Consumer<Integer> setter;

        IntDarkSlider(int x, int y, int w, int h, int min, int max, int v, Consumer<Integer> s) {
            super(x, y, w, h, Component.literal(String.valueOf(v)),
                    max > min ? (double) (v - min) / (max - min) : 0);
            this.min = min; this.max = max;
            this.setter = s;
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // Maps the 0 to 1 position linearly and rounds to the nearest integer. With min 0 and
            // max 100, a position of 0.456 shows 46.
            setMessage(Component.literal(String.valueOf((int) Math.round(min + (max - min) * this.value))));
        }

        @Override
        protected void applyValue() {
            // Same rounding as updateMessage, so the saved integer always equals the shown one.
            setter.accept((int) Math.round(min + (max - min) * this.value));
        }

        @Override
        public void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float d) {
            Rounded.rect(g, getX(), getY(), getWidth(), getHeight(), 8, 0xFF23232A);
            Rounded.border(g, getX(), getY(), getWidth(), getHeight(), 8, 0xFF2A2A2E);
            int fillW = (int) ((getWidth() - 4) * this.value);
            if (fillW > 0) {
                Rounded.rect(g, getX() + 2, getY() + 2, fillW, getHeight() - 4, 6, 0xFFFFD166);
            }
            int hx = Mth.clamp(getX() + 2 + fillW - 4, getX() + 2, getX() + getWidth() - 10);
            Rounded.rect(g, hx, getY() + 3, 8, getHeight() - 6, 4, 0xFFFFFFFF);
            Font f = Minecraft.getInstance().font;
            g.text(f, getMessage(), getX() + (getWidth() - f.width(getMessage())) / 2,
                    getY() + (getHeight() - 8) / 2, 0xFFFFFFFF, false);
        }
    }

    /** Click-to-cycle enum field with a dark rounded background. */
    private static class EnumCycler<E extends Enum<E>> extends AbstractWidget {
        private E value;
        private final Consumer<E> setter;
        private final E[] values;

        EnumCycler(int x, int y, int w, int h, E v, Consumer<E> s, E[] vals) {
            // The raw constant name is only a placeholder until updateLabel sets the translated
            // label.
            super(x, y, w, h, Component.literal(v.name()));
            this.value = v; this.setter = s; this.values = vals;
            updateLabel();
        }

        /**
         * Chooses the translation key prefix from the enum's type and appends the lowercased
         * constant name. Any enum other than Transition or KeyBehaviour gets the spyglassBehaviour
         * prefix, so a constant named X maps to "enum.afkz-zoom.spyglassBehaviour.x".
         */
        private void updateLabel() {
            Component base;
            if (value instanceof ZoomConfig.Transition) {
                base = Component.translatable("enum.afkz-zoom.transition." + value.name().toLowerCase());
            } else if (value instanceof ZoomConfig.KeyBehaviour) {
                base = Component.translatable("enum.afkz-zoom.keyBehaviour." + value.name().toLowerCase());
            } else {
                base = Component.translatable("enum.afkz-zoom.spyglassBehaviour." + value.name().toLowerCase());
            }
            setMessage(base);
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor g, int mx, int my, float d) {
            int bg = isHovered() ? 0xFF2E2E34 : 0xFF23232A;
            Rounded.rect(g, getX(), getY(), getWidth(), getHeight(), 8, bg);
            Rounded.border(g, getX(), getY(), getWidth(), getHeight(), 8, 0xFF2A2A2E);
            Font f = Minecraft.getInstance().font;
            Component msg = getMessage();
            int tw = f.width(msg);
            // Text is centred and then moved 6 px left to make room for the caret drawn near the
            // right edge.
            g.text(f, msg, getX() + (getWidth() - tw) / 2 - 6,
                    getY() + (getHeight() - 8) / 2, 0xFFFFFFFF, false);
            // Small caret on the right.
            g.text(f, Component.literal("▾").withStyle(ChatFormatting.GRAY),
                    getX() + getWidth() - 12, getY() + 5, 0xFF9AA0A6, false);
        }

        @Override
        public void onClick(MouseButtonEvent event, boolean doubleClick) {
            int idx = -1;
            // Finds the current position by identity, keeping the last match. If value is not in
            // the array, idx stays -1 and the next step picks the first entry.
            for (int i = 0; i < values.length; i++) if (values[i] == value) idx = i;
            // Advances with wrap-around. With three values, index 2 moves to 0.
            value = values[(idx + 1) % values.length];
            // Writes the new constant to the draft before refreshing the label.
            setter.accept(value);
            updateLabel();
            super.onClick(event, doubleClick);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput out) {
            defaultButtonNarrationText(out);
        }
    }
}
