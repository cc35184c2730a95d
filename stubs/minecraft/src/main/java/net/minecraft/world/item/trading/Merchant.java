// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.trading.Merchant).
package net.minecraft.world.item.trading;

import net.minecraft.world.entity.player.Player;

public interface Merchant {
    void setTradingPlayer(Player tradingPlayer);

    Player getTradingPlayer();

    MerchantOffers getOffers();

    void notifyTrade(MerchantOffer offer);

    boolean isClientSide();
}
