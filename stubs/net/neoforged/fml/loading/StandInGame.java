// Stand-in for the host (FML's loader and Minecraft's game loop), used by the example and the tests.
// It loads the mod declared in META-INF/neoforge.mods.toml as FML does and plays one flat world in
// one process: each tick runs the server, then the client, then one frame.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class StandInGame {
    public final ModContainer container;
    public final Minecraft minecraft = new Minecraft();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    public ServerLevel level;
    public GuiGraphics lastGui = new GuiGraphics();
    public ViewportEvent.ComputeCameraAngles lastAngles;

    /** Loads the mod from its classes, given by name as the loader finds them in the mod's jar. */
    public StandInGame(String... classNames) throws ReflectiveOperationException, IOException {
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        // Only the first modId in the file is read and becomes the one mod, whereas FML loads
        // every mod that the file declares.
        container = new ModContainer(declaredModId(), modBus);
        for (String name : classNames) {
            Class<?> type = Class.forName(name);
            Mod mod = type.getAnnotation(Mod.class);
            // Only classes that may load on the client are taken, because this game always plays
            // the client side, whereas FML on a dedicated server would take the server ones.
            if (mod != null && onClient(mod.dist())) {
                if (!mod.value().equals(container.getModId())) throw new IllegalStateException("Mod " + mod.value() + " is not declared");
                construct(type);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && onClient(subscriber.value())) subscribe(type, modBus);
        }
        // Unlike FML, no common setup event is posted between the registry events and client
        // setup.
        for (ResourceKey<?> key : Registries.ALL) modBus.post(new RegisterEvent(key));
        modBus.post(new FMLClientSetupEvent());
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        providers.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context())));
        modBus.post(new RegisterGuiLayersEvent(guiLayers));
        newWorld();
    }

    private static String declaredModId() throws IOException {
        try (InputStream in = StandInGame.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            if (in == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml");
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("neoforge.mods.toml declares no modId");
            return m.group(1);
        }
    }

    private static boolean onClient(Dist[] dists) {
        return Arrays.asList(dists).contains(Dist.CLIENT);
    }

    private void construct(Class<?> type) throws ReflectiveOperationException {
        // The first public constructor is used, and any parameter that is not a bus or container
        // gets Dist.CLIENT, whereas FML refuses a mod class that lacks exactly one public
        // constructor.
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = Arrays.stream(constructor.getParameterTypes())
                .map(p -> p == IEventBus.class ? container.getEventBus() : p == ModContainer.class ? container : Dist.CLIENT)
                .toArray();
        constructor.newInstance(args);
    }

    /** FML's rule: a listener of a mod-bus event goes on the mod bus, any other on the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> event = (Class<? extends Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS;
            // Every listener gets NORMAL priority and skips cancelled events; the priority and
            // receiveCanceled that NeoForge's @SubscribeEvent carries are not read.
            bus.addListener(EventPriority.NORMAL, false, (Class) event, (Consumer<Event>) e -> {
                try {
                    method.invoke(null, e);
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    throw new IllegalStateException(ex);
                }
            });
        }
    }

    /** A fresh flat world with the player standing at the origin in survival. */
    public void newWorld() {
        level = new ServerLevel();
        minecraft.level = new ClientLevel(level);
        minecraft.player = new LocalPlayer(level);
        minecraft.player.setPos(0.5, 64, 0.5);
        level.addFreshEntity(minecraft.player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (Entity entity : List.copyOf(level.entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        level.gameTime++;
        // Only the Post tick events are posted, whereas NeoForge also posts a Pre event before
        // each tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());

        LocalPlayer player = minecraft.player;
        lastAngles = NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(player.getYRot(), player.getXRot(), 0.0F));
        minecraft.getMainRenderTarget().clear();
        Camera camera = new Camera(player.getEyePosition(), lastAngles.getYaw(), lastAngles.getPitch());
        // Without a display there is no GL context, and a GL call would abort the JVM: the level is not drawn.
        if (minecraft.getWindow().hasContext()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, camera));
        }
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            EntityRenderer renderer = renderers.get(entity.getType());
            // Renderers always get a partialTick of 1.0, whereas Minecraft passes the frame's
            // fraction of a tick.
            if (renderer != null) renderer.render(entity, 1.0F);
        }
        lastGui = new GuiGraphics();
        guiLayers.values().forEach(layer -> layer.render(lastGui, DeltaTracker.ONE));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }
}
