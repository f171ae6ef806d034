// Stand-in launcher for Fabric Loader (not served here): does the loader's part and no more. It
// reads the fabric.mod.json files on the classpath, applies their mixins, calls the main and then
// the client entrypoints, registers client commands, then plays actions from standard input (see
// README).
package net.fabricmc.loader.launch;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.isxander.controlify.api.event.ControlifyEvents;
import dev.isxander.controlify.api.ingameinput.LookInputModifier;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.GameRunner;
import net.minecraft.locale.Language;

import standin.mixin.MixinLaunch;

public final class FabricLauncher extends GameRunner {

    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final List<ModMenuApi> modMenu = new ArrayList<>();

    /** Applies the mixin configs that each fabric.mod.json lists, and Fabric API's own, then runs. */
    public static void main(String[] args) throws Exception {
        List<String> configs = new ArrayList<>(List.of("fabric-rendering-v1.mixins.json"));
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            configs.addAll(mod.getMetadata().getMixinConfigs());
        }
        MixinLaunch.launch(FabricLauncher.class, configs);
    }

    public static void run() throws Exception {
        FabricLauncher launcher = new FabricLauncher();
        launcher.start();
        launcher.play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    private void start() throws Exception {
        List<ModMetadata> mods = FabricLoader.getInstance().getAllMods().stream().map(ModContainer::getMetadata).toList();
        Language.load("minecraft");
        for (ModMetadata mod : mods) {
            Language.load(mod.getId());
        }
        for (ModMetadata mod : mods) {
            entrypoints(mod, "main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
        for (ModMetadata mod : mods) {
            entrypoints(mod, "client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            modMenu.addAll(entrypoints(mod, "modmenu", ModMenuApi.class));
        }
        // Passes null as the registry access, whereas Fabric API hands each listener a real
        // CommandBuildContext.
        ClientCommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, null));
    }

    private static <T> List<T> entrypoints(ModMetadata mod, String key, Class<T> type) throws ReflectiveOperationException {
        List<T> instances = new ArrayList<>();
        for (String name : mod.getEntrypoints(key)) {
            // Accepts only class names built through a public no-argument constructor, whereas
            // Fabric Loader's default adapter also accepts static field and method references
            // written as Class::member.
            instances.add(type.cast(Class.forName(name).getConstructor().newInstance()));
        }
        return instances;
    }

    @Override
    protected void tickHandlers() {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(minecraft));
    }

    @Override
    protected void runCommand(String command) throws CommandSyntaxException {
        dispatcher.execute(command, new FabricClientCommandSource());
    }

    @Override
    protected void drawHud(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        // Fabric API's HudMixin draws the HUD elements inside the vanilla HUD's draw.
        minecraft.gui.hud.extractRenderState(graphics, deltaTracker);
    }

    @Override
    protected Screen configScreen(Screen parent) {
        return modMenu.get(0).getModConfigScreenFactory().create(parent);
    }

    /** "stick X Y": a controller stick move, through Controlify's look input modifiers. */
    @Override
    protected boolean act(String[] words) {
        if (!words[0].equals("stick")) {
            return false;
        }
        float x = Float.parseFloat(words[1]);
        float y = Float.parseFloat(words[2]);
        for (LookInputModifier modifier : ControlifyEvents.LOOK_INPUT_MODIFIER.listeners()) {
            // Each modifier gets a null controller, whereas Controlify passes the controller that
            // produced the input.
            x = modifier.modifyX(x, null);
            y = modifier.modifyY(y, null);
        }
        System.out.printf("[look] %.3f %.3f%n", x, y);
        return true;
    }
}
