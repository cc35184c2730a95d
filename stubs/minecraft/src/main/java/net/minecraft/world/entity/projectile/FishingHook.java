// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.projectile.FishingHook): the bobber of a player's
// rod. A fish bites once setBiting gives the hook the loot it will yield; retrieve then stores the rolled
// items in its first List local, hands each to the owner (into the inventory, dropped when it is full),
// removes the hook and returns 1 (0 if nothing bit and the hook was only pulled in).
package net.minecraft.world.entity.projectile;

import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

public class FishingHook extends Projectile {
    private int nibble;
    private LootTable lootTable = LootTable.EMPTY;

    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        super(EntityType.FISHING_BOBBER, level);
        this.bbWidth = 0.25F;
        this.bbHeight = 0.25F;
        setOwner(player);
        player.fishing = this;
        setPos(player.getX(), player.getEyeY(), player.getZ());
    }

    public Player getPlayerOwner() { return getOwner() instanceof Player player ? player : null; }

    /** Stand-in for the bite of vanilla's fishing tick: a fish is on the hook; the catch rolls from {@code loot}. */
    public void setBiting(LootTable loot) {
        this.lootTable = loot;
        this.nibble = 20;
    }

    public int retrieve(ItemStack stack) {
        Player player = getPlayerOwner();
        if (level().isClientSide() || player == null || !player.isAlive() || player.level() != level()) return 0;
        int i = 0;
        if (nibble > 0) {
            List<ItemStack> list = lootTable.getRandomItems();
            for (ItemStack itemstack : list) {
                if (!player.getInventory().add(itemstack) || !itemstack.isEmpty()) player.drop(itemstack, false);
            }
            i = 1;
        }
        discard();
        return i;
    }

    @Override
    public void discard() {
        Player player = getPlayerOwner();
        if (player != null && player.fishing == this) player.fishing = null;
        super.discard();
    }
}
