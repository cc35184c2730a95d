// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.trading.MerchantOffer): one trade (costs, result, uses).
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;

    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, Optional.empty(), result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public ItemStack getResult() { return result; }
    public ItemStack assemble() { return result.copy(); }
    public void increaseUses() { uses++; }
    public boolean isOutOfStock() { return uses >= maxUses; }

    /**
     * Checks and takes baseCostA's raw count, while vanilla uses the cost adjusted for demand,
     * special price and price multiplier.
     */
    public boolean satisfiedBy(ItemStack playerOfferA, ItemStack playerOfferB) {
        if (!baseCostA.test(playerOfferA) || playerOfferA.getCount() < baseCostA.count()) return false;
        if (costB.isEmpty()) return playerOfferB.isEmpty();
        return costB.get().test(playerOfferB) && playerOfferB.getCount() >= costB.get().count();
    }

    public boolean take(ItemStack playerOfferA, ItemStack playerOfferB) {
        if (!satisfiedBy(playerOfferA, playerOfferB)) return false;
        playerOfferA.shrink(baseCostA.count());
        costB.ifPresent(cost -> playerOfferB.shrink(cost.count()));
        return true;
    }
}
