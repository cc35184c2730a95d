// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.player.Player): profile, inventory, open menu
// (containerMenu / inventoryMenu), hands and the fishing hook.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.Random;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public FishingHook fishing;
    private final GameProfile gameProfile;
    protected int enchantmentSeed;

    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        setUUID(gameProfile.getId());
        this.gameProfile = gameProfile;
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
        this.enchantmentSeed = gameProfile.getId().hashCode();
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }

    public abstract boolean isSpectator();

    public abstract boolean isCreative();

    public boolean hasInfiniteMaterials() { return isCreative(); }

    public GameProfile getGameProfile() { return gameProfile; }

    public Inventory getInventory() { return inventory; }

    @Override
    public Component getName() { return Component.literal(gameProfile.getName()); }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - 2, stack);
        }
    }

    public int getEnchantmentSeed() { return enchantmentSeed; }

    /** After an enchanting table use: a new seed for the next offers (no experience in the stand-in). */
    public void onEnchantmentPerformed(ItemStack enchantedItem, int levelCost) {
        // Vanilla draws the new seed from the player's random source. Here it follows from the old
        // seed alone, so a given seed always leads to the same next one.
        enchantmentSeed = new Random(enchantmentSeed).nextInt();
    }

    /** Drops {@code stack} in front of the player as an item entity added to the level. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // Vanilla gives the dropped item a pickup delay and a throw velocity, and uses
        // includeThrowerName; this stub ignores that flag and leaves the item still.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }
}
