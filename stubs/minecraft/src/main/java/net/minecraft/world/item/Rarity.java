// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.Rarity): the colour of an item's name.
package net.minecraft.world.item;

import com.mojang.serialization.*;
import java.util.Locale;
import net.minecraft.ChatFormatting;

public enum Rarity {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

    /**
     * Accepts names in any letter case, while vanilla's codec takes only the lower-case names.
     */
    public static final Codec<Rarity> CODEC = Codec.STRING.comapFlatMap(name -> {
        try {
            return DataResult.success(valueOf(name.toUpperCase(Locale.ROOT)));
        } catch (IllegalArgumentException e) {
            return DataResult.error(() -> "Unknown rarity: " + name);
        }
    }, r -> r.name().toLowerCase(Locale.ROOT));
    private final ChatFormatting color;

    Rarity(ChatFormatting color) { this.color = color; }

    public ChatFormatting color() { return color; }
}
