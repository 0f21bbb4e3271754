/*
 * Registers the bomb and detonator items under "miderel" through one deferred register; each is
 * created lazily, stacks to 1, and gets a rarity that sets its name colour.
 */
package com.miderel.nuclearbombmod.init;

import com.miderel.nuclearbombmod.item.DetonatorItem;
import com.miderel.nuclearbombmod.item.MideRelItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The bomb item shares the path "nuclear_bomb" with the bomb entity type, which is allowed because
 * items and entities sit in separate registries.
 */
public class ModItems {
    // Items registry
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("miderel");

    // Nuclear Bomb Item
    public static final DeferredItem<MideRelItem> NUCLEAR_BOMB =
            ITEMS.register("nuclear_bomb",
                    () -> new MideRelItem(new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.EPIC)));

    // Detonator Item
    public static final DeferredItem<DetonatorItem> DETONATOR =
            ITEMS.register("detonator",
                    () -> new DetonatorItem(new Item.Properties()
                            .stacksTo(1)
                            .rarity(Rarity.RARE)));
}
