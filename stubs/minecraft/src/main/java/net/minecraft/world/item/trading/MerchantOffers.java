// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.trading.MerchantOffers).
package net.minecraft.world.item.trading;

import java.util.ArrayList;
import net.minecraft.world.item.ItemStack;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffer getRecipeFor(ItemStack stackA, ItemStack stackB, int index) {
        if (index > 0 && index < size()) {
            MerchantOffer offer = get(index);
            return offer.satisfiedBy(stackA, stackB) ? offer : null;
        }
        for (MerchantOffer offer : this) if (offer.satisfiedBy(stackA, stackB)) return offer;
        return null;
    }
}
