/*
 * Tests the registry helpers. RegistryMatcher reads one entry as an exact id, a #tag or a
 * namespace wildcard, and RegistryFilter combines whitelist and blacklist matchers. RegistryValues
 * maps matchers to parsed values and answers with the most specific match. RegistryUtil looks
 * entries up by string id, and SimpleCodecReloadListener decodes data-pack JSON with a codec.
 */
package com.bratedex.ffutilities.api.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegistryMatchingTest {

    /**
     * Matchers, filters and value lookups all take a registry holder, so items are wrapped first.
     */
    private static Holder<Item> holder(Item item) {
        return BuiltInRegistries.ITEM.wrapAsHolder(item);
    }

    @Test
    void matchersParseIdsTagsAndNamespacesWithSpecificity() {
        RegistryMatcher<Item> id = RegistryMatcher.parse(Registries.ITEM, " minecraft:diamond_sword ");
        RegistryMatcher<Item> tag = RegistryMatcher.parse(Registries.ITEM, "#minecraft:swords");
        RegistryMatcher<Item> ns = RegistryMatcher.parse(Registries.ITEM, "minecraft:*");
        assertTrue(id.matches(holder(Items.DIAMOND_SWORD)));
        assertFalse(id.matches(holder(Items.IRON_SWORD)));
        assertTrue(tag.matches(holder(Items.IRON_SWORD)));
        assertFalse(tag.matches(holder(Items.BOW)));
        assertTrue(ns.matches(holder(Items.BOW)));
        assertFalse(RegistryMatcher.parse(Registries.ITEM, "othermod:*").matches(holder(Items.BOW)));
        // A higher specificity marks a narrower matcher: exact id 2, tag 1, namespace wildcard 0.
        assertEquals(List.of(2, 1, 0), List.of(id.specificity(), tag.specificity(), ns.specificity()));
        // Malformed or blank entries parse to null rather than throwing.
        assertNull(RegistryMatcher.parse(Registries.ITEM, "#Bad Tag"));
        assertNull(RegistryMatcher.parse(Registries.ITEM, "Bad:*"));
        assertNull(RegistryMatcher.parse(Registries.ITEM, " "));
        assertFalse(RegistryMatcher.isValid(3));
    }

    @Test
    void filterBlacklistWinsAndEmptyWhitelistAllows() {
        RegistryFilter<Item> filter = RegistryFilter.of(Registries.ITEM,
                List.of("#minecraft:swords", "minecraft:bow", "bad id"), List.of("minecraft:diamond_sword"));
        assertTrue(filter.allows(holder(Items.IRON_SWORD)));
        assertTrue(filter.allows(holder(Items.BOW)));
        // The diamond sword is both a sword and blacklisted, and the blacklist wins.
        assertFalse(filter.allows(holder(Items.DIAMOND_SWORD)));
        assertFalse(filter.allows(holder(Items.STICK)));
        assertFalse(filter.allows(null));
        RegistryFilter<Item> open = RegistryFilter.of(Registries.ITEM, List.of(), List.of("minecraft:*"));
        assertFalse(open.hasWhitelist());
        // With an empty whitelist only the blacklist decides, and minecraft:* here rejects the
        // stick.
        assertFalse(open.allows(holder(Items.STICK)));
        assertTrue(RegistryFilter.<Item>allowAll().allows(holder(Items.STICK)));
    }

    @Test
    void valuesPreferTheMostSpecificMatch() {
        RegistryValues<Item, Integer> values = RegistryValues.parse(Registries.ITEM,
                List.of("minecraft:*=1", "#minecraft:swords=5", "minecraft:diamond_sword=9", "minecraft:bow=x", "#minecraft:swords=6"),
                '=', Integer::parseInt);
        assertEquals(Optional.of(9), values.get(holder(Items.DIAMOND_SWORD)));
        // The iron sword matches the tag and the namespace; the tag is more specific, and of its
        // two entries the first, 5, is used.
        assertEquals(Optional.of(5), values.get(holder(Items.IRON_SWORD)));
        // With its own entry skipped, the bow falls back to the wildcard's 1.
        assertEquals(1, values.getOrDefault(holder(Items.BOW), 0));
        assertEquals(0, RegistryValues.parse(Registries.ITEM, null, '=', Integer::parseInt).getOrDefault(holder(Items.BOW), 0));
    }

    @Test
    void registryUtilLooksUpByStringId() {
        assertEquals(Optional.of(Items.BOW), RegistryUtil.item("minecraft:bow"));
        // A bare path takes the minecraft namespace, and unknown or invalid ids give an empty
        // Optional.
        assertEquals(Optional.of(Blocks.STONE), RegistryUtil.block("stone"));
        assertTrue(RegistryUtil.item("minecraft:nothing").isEmpty());
        assertTrue(RegistryUtil.fluid("Not Valid").isEmpty());
    }

    record Drop(String item, int weight) {
        static final Codec<Drop> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("item").forGetter(Drop::item),
                Codec.INT.optionalFieldOf("weight", 1).forGetter(Drop::weight)).apply(i, Drop::new));
    }

    static final class Drops extends SimpleCodecReloadListener<Drop> {
        Drops() {
            super(Drop.CODEC, "drops");
        }
    }

    @Test
    void codecReloadListenerSkipsMalformedFiles(@TempDir Path root) throws Exception {
        // The loaded ids keep the subfolder and drop the folder prefix and the .json extension,
        // giving mymod:nested/gem and mymod:plain.
        Path dir = Files.createDirectories(root.resolve("data/mymod/drops/nested"));
        Files.writeString(dir.resolve("gem.json"), "{\"item\":\"minecraft:diamond\",\"weight\":3}");
        Files.writeString(dir.resolve("../plain.json"), "{\"item\":\"minecraft:stick\"}");
        // One file lacks the required item field and another is not JSON; both are skipped, and
        // the reload still completes.
        Files.writeString(dir.resolve("../wrong.json"), "{\"weight\":2}");
        Files.writeString(dir.resolve("../broken.json"), "{not json");
        Drops drops = new Drops();
        try (MultiPackResourceManager manager = new MultiPackResourceManager(PackType.SERVER_DATA,
                List.of(new PathPackResources("test", root)))) {
            // The barrier completes at once and both executors run tasks on the calling thread, so
            // after join the loaded map is filled.
            drops.reload(java.util.concurrent.CompletableFuture::completedFuture, manager,
                    InactiveProfiler.INSTANCE, InactiveProfiler.INSTANCE, Runnable::run, Runnable::run).join();
        }
        assertEquals(Map.of(ResourceLocation.parse("mymod:nested/gem"), new Drop("minecraft:diamond", 3),
                ResourceLocation.parse("mymod:plain"), new Drop("minecraft:stick", 1)), drops.loaded());
    }
}
