/*
 * Reads commands from standard input and drives the loaded mod with them. Each line is split into
 * words and handed to run, which does one of these: puts a bomb or detonator in the player's main
 * hand and calls the item's use method, moves the player, spawns a pig, advances ticks or opens
 * the config screen. status prints what the level and client recorded, with count turning lists
 * into sorted tallies. A bad number or a missing argument is reported with usage and the loop goes
 * on; any other exception ends the program.
 */
package com.miderel.nuclearbombmod.example;

import com.miderel.nuclearbombmod.client.render.NuclearVolumetricRenderer;
import com.miderel.nuclearbombmod.entity.MideRelEntity;
import com.miderel.nuclearbombmod.init.ModItems;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.neoforged.fml.loading.StandInGame;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Plays the host's part: loads the mod into a flat world with a survival player, then runs the
 * commands read from standard input, one a line, until the input ends.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // The two class names are the mod's common and client entry points. Every later command
        // acts on this one game, so bombs, mobs and elapsed ticks build up from line to line.
        StandInGame game = new StandInGame("com.miderel.nuclearbombmod.MideRel", "com.miderel.nuclearbombmod.MideRelClient");
        System.out.println("Loaded; commands: place X Y Z, detonate, player X Y Z, mob X Y Z, tick N, config, status");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Splitting the trimmed line on runs of whitespace makes the first word the command.
            // An empty line yields one empty word, which run reports as an unknown command.
            String[] words = line.trim().split("\\s+");
            try {
                run(game, words);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                // words always has at least one element here, so usage can name the expected form.
                // For example, "tick x" prints "tick N" and "place 1 2" prints "place X Y Z".
                System.out.println("error: '" + line.trim() + "' wants numbers: " + usage(words[0]));
            }
        }
    }

    private static void run(StandInGame game, String[] w) {
        LocalPlayer player = game.minecraft.player;
        switch (w[0]) {
            case "place" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                // A fresh one-item bomb stack goes into the main hand each time, so the use always
                // has an item to take. Outside creative that item is used up.
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.NUCLEAR_BOMB.get()));
                // Prints the InteractionResult. Clicking the top face of X Y Z places the bomb in
                // the block above it, centred in x and z.
                System.out.println(ModItems.NUCLEAR_BOMB.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, pos, Direction.UP)));
            }
            case "detonate" -> {
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.DETONATOR.get()));
                // Prints SUCCESS if at least one unarmed bomb within range was armed, and PASS
                // otherwise.
                System.out.println(ModItems.DETONATOR.get().use(game.level, player, InteractionHand.MAIN_HAND).getResult());
            }
            case "player" -> player.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
            case "mob" -> {
                // Unlike place, mob uses the exact doubles given rather than snapping to block
                // centres.
                LivingEntity mob = EntityType.PIG.create(game.level);
                mob.setPos(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                game.level.addFreshEntity(mob);
            }
            // Bomb fuses only run down, and blasts only happen, as ticks pass.
            case "tick" -> game.tick(Integer.parseInt(w[1]));
            case "config" -> {
                // orElseThrow ends the program if no config screen factory was registered, because
                // main does not catch that exception.
                var screen = game.container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(game.container, null);
                System.out.println(screen.getClass().getSimpleName() + " for " + ((ConfigurationScreen) screen).mod.getModId());
            }
            case "status" -> status(game);
            default -> System.out.println("error: unknown command '" + w[0] + "'");
        }
    }

    /**
     * Only commands that take numbers have a usage form; every other command gets the general
     * hint.
     */
    private static String usage(String command) {
        return switch (command) {
            case "place", "player", "mob" -> command + " X Y Z";
            case "tick" -> "tick N";
            default -> "see the commands above";
        };
    }

    /**
     * Bombs print their fuse and armed state, and other living entities print health, fire ticks,
     * motion and effects. Entities that are not living are skipped.
     */
    private static void status(StandInGame game) {
        for (Entity e : game.level.entities) {
            if (e instanceof MideRelEntity bomb) {
                System.out.println("bomb at " + bomb.position() + ": fuse " + bomb.getFuse() + (bomb.isArmed() ? ", armed" : ", unarmed"));
            } else if (e instanceof LivingEntity living) {
                System.out.printf("%s at %s: health %.1f, fire %d, motion %s, effects %s%n", e.getType(), e.position(),
                        living.getHealth(), e.getRemainingFireTicks(), e.getDeltaMovement(), living.getActiveEffects());
            }
        }
        System.out.println("blocks changed: " + count(game.level.changedBlocks.values()));
        System.out.println("sounds: " + count(game.level.sounds.stream().map(s -> s.location()).toList()));
        System.out.println("particles: server " + count(game.level.particles) + ", client " + count(game.minecraft.level.particles));
        // The fifth int of each fill is its colour. Printing it as eight hex digits keeps the
        // alpha byte visible, so -1 prints as FFFFFFFF.
        System.out.println("overlay fills: " + game.lastGui.fills.stream()
                .map(f -> String.format("%08X", f[4])).collect(Collectors.joining(" ")));
        // Camera angles are printed only once lastAngles has been set.
        if (game.lastAngles != null) System.out.printf("camera: yaw %.2f pitch %.2f roll %.2f%n", game.lastAngles.getYaw(), game.lastAngles.getPitch(), game.lastAngles.getRoll());
        System.out.println("volumetric shader loaded: " + NuclearVolumetricRenderer.isAvailable());
    }

    /**
     * Groups items by String.valueOf, so null items are counted under "null". The TreeMap keeps
     * keys sorted, so output order is stable; three of one sound and one of another give two
     * entries, counting 3 and 1.
     */
    private static Map<String, Long> count(java.util.Collection<?> things) {
        return things.stream().collect(Collectors.groupingBy(String::valueOf, TreeMap::new, Collectors.counting()));
    }
}
