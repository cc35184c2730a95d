/*
 * Covers the rules ItemCreationAPI applies before writing a CreationRecord onto a stack: game
 * mode, config switches, item rules, side, an existing stamp, and listeners on
 * CreationStampEvents. It also covers forceStamp and putExtra, which skip those rules. One
 * listener registered in @BeforeAll stays for every test but acts only for players named Canceller
 * and Addon, so the other tests see unchanged stamps; configs are reset before each test.
 */
package com.bratedex.ffitemcreationtracker.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffitemcreationtracker.TestGame;
import com.bratedex.ffitemcreationtracker.api.event.CreationStampEvents;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.data.CreationRecord;
import com.bratedex.ffitemcreationtracker.data.CreationSource;

import java.util.List;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StampRulesTest {

    @BeforeAll
    static void listeners() {
        // Keyed on the exact profile name: Canceller cancels the stamp, while Addon replaces the
        // source id and adds one extra.
        CreationStampEvents.register(event -> {
            String name = event.getPlayer().getGameProfile().getName();
            if (name.equals("Canceller")) event.setCanceled(true);
            if (name.equals("Addon")) {
                event.setSourceId("myaddon:pressed");
                event.putExtra("myaddon:press", "hydraulic");
            }
        });
    }

    @BeforeEach
    void reset() {
        TestGame.resetConfigs();
    }

    private static ServerPlayer steve(GameType mode) {
        return TestGame.player("Steve", mode, ItemStack.EMPTY);
    }

    @Test
    void stampRecordsCreatorSourceAndPlace() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        // CreationSource.CRAFTED is stored as the string crafted, and the dimension as the level's
        // id.
        assertTrue(ItemCreationAPI.tryStamp(sword, steve(GameType.SURVIVAL), CreationSource.CRAFTED));
        CreationRecord rec = ItemCreationAPI.get(sword).orElseThrow();
        assertEquals("Steve", rec.creatorName());
        assertEquals("crafted", rec.source());
        assertEquals("minecraft:overworld", rec.dimension());
        // The biome depends on the level, so only its presence is checked.
        assertFalse(rec.biome().isBlank());
    }

    @Test
    void tryStampRefusesPerConfigAndPlayer() {
        // With defaults, creative and spectator players, a smelted iron ingot, an empty stack and
        // a null player are each refused with false rather than an exception.
        assertFalse(ItemCreationAPI.tryStamp(new ItemStack(Items.DIAMOND_SWORD), steve(GameType.CREATIVE), "crafted"));
        assertFalse(ItemCreationAPI.tryStamp(new ItemStack(Items.DIAMOND_SWORD), steve(GameType.SPECTATOR), "crafted"));
        assertFalse(ItemCreationAPI.tryStamp(new ItemStack(Items.IRON_INGOT), steve(GameType.SURVIVAL), "smelted"));
        assertFalse(ItemCreationAPI.tryStamp(ItemStack.EMPTY, steve(GameType.SURVIVAL), "crafted"));
        assertFalse(ItemCreationAPI.tryStamp(new ItemStack(Items.DIAMOND_SWORD), null, "crafted"));

        // TRACK_CREATIVE lets the creative player through; ENABLED off then refuses even a
        // survival player.
        ServerConfig.TRACK_CREATIVE.set(true);
        assertTrue(ItemCreationAPI.tryStamp(new ItemStack(Items.DIAMOND_SWORD), steve(GameType.CREATIVE), "crafted"));
        ServerConfig.ENABLED.set(false);
        assertFalse(ItemCreationAPI.tryStamp(new ItemStack(Items.DIAMOND_SWORD), steve(GameType.SURVIVAL), "crafted"));
    }

    @Test
    void tryStampRefusesOnTheClient() {
        // A LocalPlayer on a ClientLevel stands for the client side, and tryStamp returns false
        // for it.
        ClientLevel level = new ClientLevel(TestGame.SERVER.registryAccess(), Level.OVERWORLD, DimensionType.OVERWORLD);
        LocalPlayer local = new LocalPlayer(Minecraft.getInstance(), level, new GameProfile(UUID.randomUUID(), "Steve"));
        assertFalse(ItemCreationAPI.tryStamp(new ItemStack(Items.DIAMOND_SWORD), local, "crafted"));
    }

    @Test
    void firstMakerWinsUnlessOverwriteIsOn() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        ItemCreationAPI.tryStamp(sword, steve(GameType.SURVIVAL), CreationSource.CRAFTED);
        ServerPlayer alex = TestGame.player("Alex", GameType.SURVIVAL, ItemStack.EMPTY);
        // The first stamp is kept: the second maker is refused until OVERWRITE_EXISTING is on,
        // after which both creator and source are replaced.
        assertFalse(ItemCreationAPI.tryStamp(sword, alex, CreationSource.ANVIL));
        ServerConfig.OVERWRITE_EXISTING.set(true);
        assertTrue(ItemCreationAPI.tryStamp(sword, alex, CreationSource.ANVIL));
        assertEquals("Alex", ItemCreationAPI.get(sword).orElseThrow().creatorName());
        assertEquals("anvil", ItemCreationAPI.get(sword).orElseThrow().source());
    }

    @Test
    void listenersCancelRenameAndAddExtras() {
        ItemStack cancelled = new ItemStack(Items.DIAMOND_SWORD);
        // A cancelled event leaves the stack without any record, not a partial one.
        assertFalse(ItemCreationAPI.tryStamp(cancelled, TestGame.player("Canceller", GameType.SURVIVAL, ItemStack.EMPTY), "crafted"));
        assertFalse(ItemCreationAPI.has(cancelled));

        ItemStack pressed = new ItemStack(Items.DIAMOND_SWORD);
        // The listener's source id replaces the caller's, and the record keeps both the listener's
        // extra and the caller's map entry.
        assertTrue(ItemCreationAPI.tryStamp(pressed, TestGame.player("Addon", GameType.SURVIVAL, ItemStack.EMPTY),
                CreationSource.CRAFTED, Map.of("myaddon:batch", "7")));
        CreationRecord rec = ItemCreationAPI.get(pressed).orElseThrow();
        assertEquals("myaddon:pressed", rec.source());
        assertEquals("hydraulic", rec.extras().get("myaddon:press"));
        assertEquals("7", rec.extras().get("myaddon:batch"));
    }

    @Test
    void putExtraAndForceStampIgnoreTheRules() {
        ItemStack stick = new ItemStack(Items.STICK);
        // putExtra on an unstamped stack fails; forceStamp stamps even with tracking disabled and
        // a creative player, after which putExtra succeeds.
        assertFalse(ItemCreationAPI.putExtra(stick, "a:b", "c"));
        ServerConfig.ENABLED.set(false);
        CreationRecord forced = ItemCreationAPI.forceStamp(stick, steve(GameType.CREATIVE), "fished").orElseThrow();
        assertEquals("fished", forced.source());
        assertTrue(ItemCreationAPI.putExtra(stick, "a:b", "c"));
        // Only keys under a: are compared, since the record may carry other extras recorded at
        // stamping time.
        assertEquals(List.of("a:b"), ItemCreationAPI.get(stick).orElseThrow().extras().keySet().stream()
                .filter(k -> k.startsWith("a:")).toList());
    }
}
