// Stand-in for the host (Minecraft): the blocks of the flat world and those the blast writes.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block FIRE = new Block("fire");
    public static final Block MAGMA_BLOCK = new Block("magma_block");
    public static final Block BLACKSTONE = new Block("blackstone");
}
