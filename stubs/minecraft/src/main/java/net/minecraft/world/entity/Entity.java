// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity.Entity): id, UUID, level, position, bounding
// box, the under-water state and the entity's command source.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Nameable;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity implements Nameable, CommandSource {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private BlockPos blockPosition = BlockPos.ZERO;
    private AABB bb;
    /**
     * Every entity here gets this player-sized box. Vanilla takes width and height from the entity
     * type's dimensions.
     */
    protected float bbWidth = 0.6F, bbHeight = 1.8F;
    protected boolean wasTouchingWater;
    protected boolean wasEyeInWater;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0.0, 0.0, 0.0);
    }

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }

    public Level level() { return level; }
    protected void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level.getServer(); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return blockPosition; }
    public double getEyeY() { return y + bbHeight * 0.85F; }

    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        this.blockPosition = BlockPos.containing(x, y, z);
        double w = bbWidth / 2.0;
        this.bb = new AABB(x - w, y, z - w, x + w, y + bbHeight, z + w);
    }

    public AABB getBoundingBox() { return bb; }

    public boolean isInWater() { return wasTouchingWater; }
    public boolean isUnderWater() { return wasEyeInWater && isInWater(); }

    /** Stand-in for the fluid update of vanilla's tick: whether the entity stands with its eyes in water. */
    public void setUnderWater(boolean underWater) {
        wasTouchingWater = underWater;
        wasEyeInWater = underWater;
    }

    public boolean isSpectator() { return false; }
    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    /**
     * Vanilla's discard also takes the entity out of its level through the removal callback; here
     * only the flag is set, so the entity stays in any list that holds it.
     */
    public void discard() { removed = true; }

    @Override
    public Component getName() { return type.getDescription(); }

    protected int getPermissionLevel() { return 0; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, level instanceof ServerLevel sl ? sl : null, getPermissionLevel(),
                getName().getString(), getDisplayName(), level.getServer(), this);
    }

    @Override public void sendSystemMessage(Component message) {}
    @Override public boolean acceptsSuccess() { return false; }
    @Override public boolean acceptsFailure() { return false; }
    @Override public boolean shouldInformAdmins() { return false; }

    @Override
    public String toString() { return getClass().getSimpleName() + "['" + getName().getString() + "'/" + id + "]"; }
}
