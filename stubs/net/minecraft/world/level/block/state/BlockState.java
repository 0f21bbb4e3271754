// Stand-in for the host (Minecraft): a block state.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block getBlock) {
    public boolean isAir() {
        // Only Blocks.AIR counts as air here, whereas Minecraft's isAir is also true for cave air
        // and void air.
        return getBlock == Blocks.AIR;
    }

    @Override
    public String toString() {
        return getBlock.toString();
    }
}
