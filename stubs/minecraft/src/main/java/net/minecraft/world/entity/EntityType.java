// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.EntityType): entity types as registry entries only
// (types whose entity class has no stand-in are typed with a wildcard).
package net.minecraft.world.entity;

import net.minecraft.Util;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;

public class EntityType<T extends Entity> {
    public static final EntityType<?> COW = register("cow");
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber");
    public static final EntityType<ItemEntity> ITEM = register("item");
    public static final EntityType<?> PIG = register("pig");
    public static final EntityType<Player> PLAYER = register("player");
    public static final EntityType<?> SKELETON = register("skeleton");
    public static final EntityType<Villager> VILLAGER = register("villager");
    public static final EntityType<?> ZOMBIE = register("zombie");

    /**
     * Unlike vanilla, a type here has no factory, size or mob category, so it cannot create
     * entities. It only carries its registry id.
     */
    private static <T extends Entity> EntityType<T> register(String name) { return Registry.register(BuiltInRegistries.ENTITY_TYPE, name, new EntityType<T>()); }

    public String getDescriptionId() { return Util.makeDescriptionId("entity", BuiltInRegistries.ENTITY_TYPE.getKey(this)); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { return getDescriptionId(); }
}
