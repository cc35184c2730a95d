// Stand-in for Minecraft 1.21.1 (net.minecraft.world.level.biome.Biome): a biome's climate and the
// precipitation it gives at a position (vanilla's height-adjusted temperature, without the noise term).
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public final class Biome {
    private final boolean hasPrecipitation;
    private final float temperature;

    public Biome(boolean hasPrecipitation, float temperature) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
    }

    public boolean hasPrecipitation() { return hasPrecipitation; }

    public float getTemperature(BlockPos pos) {
        return pos.getY() > 80 ? temperature - (pos.getY() - 80.0F) * 0.05F / 40.0F : temperature;
    }

    public boolean coldEnoughToSnow(BlockPos pos) { return getTemperature(pos) < 0.15F; }

    public Precipitation getPrecipitationAt(BlockPos pos) {
        if (!hasPrecipitation) return Precipitation.NONE;
        return coldEnoughToSnow(pos) ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public enum Precipitation { NONE, RAIN, SNOW }
}
