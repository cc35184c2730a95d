// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.npc.Villager): a trader whose offers are the ones
// added to getOffers() (no professions or trade generation; no Mob/AbstractVillager in between).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends LivingEntity implements Merchant {
    private Player tradingPlayer;
    private final MerchantOffers offers = new MerchantOffers();

    public Villager(EntityType<? extends Villager> entityType, Level level) { super(entityType, level); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return ItemStack.EMPTY; }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {}
    @Override public void setTradingPlayer(Player player) { this.tradingPlayer = player; }
    @Override public Player getTradingPlayer() { return tradingPlayer; }
    @Override public MerchantOffers getOffers() { return offers; }
    /**
     * Vanilla also rewards experience and triggers the trade advancement; here only the offer's
     * use count grows.
     */
    @Override public void notifyTrade(MerchantOffer offer) { offer.increaseUses(); }
    @Override public boolean isClientSide() { return level().isClientSide(); }
}
