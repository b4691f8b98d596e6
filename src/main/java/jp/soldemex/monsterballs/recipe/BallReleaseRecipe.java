package jp.soldemex.monsterballs.recipe;

import jp.soldemex.monsterballs.data.BallData;
import jp.soldemex.monsterballs.item.CaptureBallItem;
import jp.soldemex.monsterballs.registry.ModRecipes;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * A single filled ball alone in the grid crafts into a copy of itself marked for release. The
 * release itself happens when the result is taken (PlayerCaptureEvents.onItemCrafted).
 */
public final class BallReleaseRecipe extends CustomRecipe {
    public BallReleaseRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean m_5818_(CraftingContainer grid, Level level) {
        return !findBall(grid).m_41619_();
    }

    @Override
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) {
        ItemStack result = findBall(grid).m_41777_();
        if (result.m_41619_()) {
            return ItemStack.f_41583_;
        }
        result.m_41764_(1);
        BallData.markReleaseCraft(result);
        return result;
    }

    /**
     * Returns the one filled ball in the grid, or EMPTY when anything else is there too.
     */
    private static ItemStack findBall(CraftingContainer grid) {
        ItemStack ball = ItemStack.f_41583_;
        for (int slot = 0; slot < grid.m_6643_(); slot++) {
            ItemStack stack = grid.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            if (!ball.m_41619_() || !(stack.m_41720_() instanceof CaptureBallItem) || !BallData.hasCapturedAny(stack)) {
                return ItemStack.f_41583_;
            }
            ball = stack;
        }
        return ball;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return width * height >= 1;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipes.BALL_RELEASE.get();
    }
}
