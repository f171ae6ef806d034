// Stand-in launcher for Forge (not served here): does the loader's part and no more. It applies the
// mixins that each META-INF/mods.toml on the classpath names, finds the @Mod classes beside it,
// constructs them with a loading context, posts the registration events, then plays actions from
// standard input (see README).
package net.minecraftforge.launch;

import static net.minecraftforge.client.gui.overlay.ForgeLayeredDraw.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.GameRunner;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.AddGuiOverlayLayersEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeLayeredDraw;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.Annotations;

import standin.mixin.MixinLaunch;

public final class ForgeLauncher extends GameRunner {

    private static final Pattern MIXIN_CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]*)\"", Pattern.MULTILINE);

    private final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Hud hud = minecraft.gui.hud;
    private final ForgeLayeredDraw layers = new ForgeLayeredDraw(VANILLA_ROOT)
            .add(stack(PRE_SLEEP_STACK, CAMERA_OVERLAY, CROSSHAIR, HOTBAR_AND_DECOS, POTION_EFFECTS, BOSS_OVERLAY))
            .add(SLEEP_OVERLAY, vanilla(SLEEP_OVERLAY))
            .add(stack(POST_SLEEP_STACK, DEMO_OVERLAY, SCOREBOARD, HOTBAR_MESSAGE, TITLE_OVERLAY, CHAT_OVERLAY,
                    TAB_LIST, SUBTITLE_OVERLAY));

    /** Applies the mixin configs that the [[mixins]] of each mods.toml name, then runs. */
    public static void main(String[] args) throws Exception {
        List<String> configs = new ArrayList<>();
        for (URL toml : Collections.list(ForgeLauncher.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                Matcher m = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) {
                    configs.add(m.group(1));
                }
            }
        }
        MixinLaunch.launch(ForgeLauncher.class, configs);
    }

    public static void run() throws Exception {
        ForgeLauncher launcher = new ForgeLauncher();
        launcher.start();
        launcher.play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    private void start() throws Exception {
        Language.load("minecraft");
        for (URL toml : Collections.list(getClass().getClassLoader().getResources("META-INF/mods.toml"))) {
            for (Class<?> mod : modClasses(toml)) {
                Language.load(mod.getAnnotation(Mod.class).value());
                mod.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
            }
        }
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent(minecraft.options));
        AddGuiOverlayLayersEvent.BUS.post(new AddGuiOverlayLayersEvent(layers));
        // All three events are posted once at start, before any world is joined, whereas Forge
        // posts RegisterClientCommandsEvent when the client connects to a world.
        RegisterClientCommandsEvent.BUS.post(new RegisterClientCommandsEvent(dispatcher));
    }

    /** The classes marked @Mod in the folder or jar that holds this mods.toml. */
    private static List<Class<?>> modClasses(URL toml) throws Exception {
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) {
            FileSystems.newFileSystem(uri, Map.of());
        }
        Path root = Path.of(uri).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            List<String> names = files.map(f -> root.relativize(f).toString()).filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.').replace('\\', '.')).toList();
            List<Class<?>> mods = new ArrayList<>();
            for (String name : names) {
                // Read without loading: Mixin refuses to load a mixin class.
                ClassNode node = MixinService.getService().getBytecodeProvider().getClassNode(name);
                if (Annotations.getVisible(node, Mod.class) != null) {
                    mods.add(Class.forName(name));
                }
            }
            return mods;
        }
    }

    private ForgeLayeredDraw stack(Identifier id, Identifier... names) {
        ForgeLayeredDraw stack = new ForgeLayeredDraw(id);
        for (Identifier name : names) {
            stack.add(name, vanilla(name));
        }
        return stack;
    }

    /** A vanilla layer: drawn unless the HUD is hidden (F1). */
    private ForgeLayeredDraw.Layer vanilla(Identifier name) {
        return (graphics, deltaTracker) -> {
            if (hud.isHidden()) {
                return;
            }
            if (name.equals(CAMERA_OVERLAY)) {
                hud.extractCameraOverlays(graphics, deltaTracker);
            } else if (name.equals(HOTBAR_AND_DECOS)) {
                hud.extractHotbar(graphics);
            } else {
                hud.extractLayer(graphics, name.path());
            }
        };
    }

    @Override
    protected void tickHandlers() {
        // Only the Post phase is posted here, whereas Forge also posts ClientTickEvent.Pre at the
        // start of each client tick.
        TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
    }

    @Override
    protected void runCommand(String command) throws CommandSyntaxException {
        dispatcher.execute(command, new CommandSourceStack());
    }

    @Override
    protected void drawHud(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        layers.render(graphics, deltaTracker);
    }

    @Override
    protected Screen configScreen(Screen parent) {
        return context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction().apply(parent);
    }
}
