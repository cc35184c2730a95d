/*
 * Feeds a stack carrying a fixed CreationRecord to CreationTooltipHandler.onTooltip and compares
 * the plain text of the lines it adds. The tooltip helper first sends key 340 pressed or released,
 * which decides whether the basic or the alt fields show. releaseShift sends the release after
 * each test so the shared keyboard state does not leak into the next one. Name colours and
 * CreationSources id resolution are checked through the same handler and API.
 */
package com.bratedex.ffitemcreationtracker.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.ffitemcreationtracker.TestGame;
import com.bratedex.ffitemcreationtracker.api.CreationSources;
import com.bratedex.ffitemcreationtracker.config.ClientConfig;
import com.bratedex.ffitemcreationtracker.config.ServerConfig;
import com.bratedex.ffitemcreationtracker.config.TimeDisplayMode;
import com.bratedex.ffitemcreationtracker.config.TooltipLayout;
import com.bratedex.ffitemcreationtracker.data.CreationRecord;
import com.bratedex.ffitemcreationtracker.data.ModDataComponents;
import com.bratedex.ffutilities.api.text.TooltipMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TooltipTest {

    // 2024-01-02T03:04:05Z
    private static final CreationRecord RECORD = new CreationRecord("Steve", "", 3, 1_704_164_645_000L, "crafted",
            "minecraft:overworld", "minecraft:plains", 0,
            Map.of("ffitemcreationtracker:depth", "deep", "ffitemcreationtracker:position", "1,2,3", "myaddon:tier", "gold"));

    @BeforeEach
    void reset() {
        TestGame.resetConfigs();
    }

    @AfterEach
    void releaseShift() {
        Minecraft.getInstance().keyboardHandler.keyPress(0L, 340, 0, 0, 0);
    }

    private static List<String> tooltip(boolean shift, CreationRecord record) {
        // The fourth argument is the action: 1 presses the key, 0 releases it.
        Minecraft.getInstance().keyboardHandler.keyPress(0L, 340, 0, shift ? 1 : 0, 0);
        ItemStack stack = new ItemStack(Items.DIAMOND_SWORD);
        stack.set(ModDataComponents.CREATION, record);
        List<Component> lines = new ArrayList<>();
        CreationTooltipHandler.onTooltip(stack, lines);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void modesAndLayouts() {
        // Defaults: basic shows only the source and creator; alt adds the day and dimension on
        // indented lines, and the unknown extra myaddon:tier appears as its raw value while the
        // depth and position extras stay hidden.
        assertEquals(List.of("Crafted by Steve"), tooltip(false, RECORD));
        assertEquals(List.of("Crafted by Steve", "  on Day 3", "  in Overworld", "  gold"),
                tooltip(true, RECORD));
        // With the creator hidden, the line opens with Made and the source turns into a lowercase
        // noun; the horizontal alt layout joins every shown field with commas, and the stored
        // position 1,2,3 is spaced out.
        ClientConfig.ALT_LAYOUT.set(TooltipLayout.HORIZONTAL);
        ClientConfig.SHOW_CREATOR.set(TooltipMode.NEITHER);
        ClientConfig.SHOW_DEPTH.set(TooltipMode.ALT);
        ClientConfig.SHOW_COORDINATES.set(TooltipMode.BASIC);
        ClientConfig.SHOW_MOON.set(TooltipMode.ALT);
        ClientConfig.SHOW_EXTRAS.set(TooltipMode.NEITHER);
        assertEquals(List.of("Made on Day 3, crafted, in Overworld, at 1, 2, 3, deep underground, under a full moon"),
                tooltip(true, RECORD));
        // Without the key, basic stays vertical: the capitalized source, then the coordinates on
        // an indented line.
        assertEquals(List.of("Crafted", "  at 1, 2, 3"), tooltip(false, RECORD));
        assertEquals(List.of("Crafted", "  at 1:2"),
                tooltip(false, RECORD.withExtra("ffitemcreationtracker:position", "1:2")));
        for (var value : List.of(ClientConfig.SHOW_SOURCE, ClientConfig.SHOW_COORDINATES)) value.set(TooltipMode.NEITHER);
        // Once no basic field is left, onTooltip adds no line at all, not an empty one.
        assertEquals(List.of(), tooltip(false, RECORD));
    }

    @Test
    void timeFormatsFallBackOnBadPatternOrZone() {
        ClientConfig.SHOW_TIME.set(TooltipMode.BASIC);
        ClientConfig.BASIC_LAYOUT.set(TooltipLayout.HORIZONTAL);
        ClientConfig.EXACT_TIME_ZONE.set("UTC");
        ClientConfig.TIME_DISPLAY.set(TimeDisplayMode.EXACT);
        // EXACT formats the timestamp in UTC with the default pattern; BOTH appends the formatted
        // time in parentheses after the day.
        assertEquals(List.of("Crafted by Steve, on 2024-01-02 03:04"), tooltip(false, RECORD));
        ClientConfig.TIME_DISPLAY.set(TimeDisplayMode.BOTH);
        ClientConfig.EXACT_TIME_PATTERN.set("yyyy");
        assertEquals(List.of("Crafted by Steve, on Day 3 (2024)"), tooltip(false, RECORD));
        // A pattern that fails to parse, or an empty pattern with an unknown zone, falls back to
        // the raw milliseconds.
        ClientConfig.EXACT_TIME_PATTERN.set("yyyy-MM-dd {");
        assertEquals(List.of("Crafted by Steve, on Day 3 (1704164645000)"), tooltip(false, RECORD));
        ClientConfig.EXACT_TIME_PATTERN.set("");
        ClientConfig.EXACT_TIME_ZONE.set("Mars/Olympus");
        assertEquals(List.of("Crafted by Steve, on Day 3 (1704164645000)"), tooltip(false, RECORD));
    }

    @Test
    void hiddenWhenTheListsExcludeTheItem() {
        ServerConfig.BLACKLIST.set(List.of("#minecraft:swords"));
        // A blacklisted item tag hides the whole tooltip, even with the key held.
        assertEquals(List.of(), tooltip(true, RECORD));
    }

    private static int nameColor() {
        ItemStack stack = new ItemStack(Items.DIAMOND_SWORD);
        stack.set(ModDataComponents.CREATION, RECORD);
        List<Component> lines = new ArrayList<>();
        CreationTooltipHandler.onTooltip(stack, lines);
        // Walks the styled parts of the first line and returns the colour of the part whose text
        // is exactly the creator's name, throwing when that part has no colour.
        return lines.get(0).visit((style, text) -> text.equals("Steve")
                ? Optional.ofNullable(style.getColor()).map(TextColor::getValue) : Optional.empty(), net.minecraft.network.chat.Style.EMPTY)
                .orElseThrow();
    }

    @Test
    void nameColorsAreStableAndOverridable() {
        int derived = nameColor();
        assertEquals(derived, nameColor());
        // Overrides match names case-insensitively, and the malformed second entry is skipped
        // without dropping the valid one; clearing the list changes the override source, so
        // PlayerNameColors rebuilds its cache and the derived colour returns.
        ClientConfig.PLAYER_COLOR_OVERRIDES.set(List.of("steve=#FF5555", "alex=oops"));
        assertEquals(0xFF5555, nameColor());
        ClientConfig.PLAYER_COLOR_OVERRIDES.set(List.of());
        assertEquals(derived, nameColor());
    }

    @Test
    void sourcesResolveBuiltInRegisteredAndUnknownIds() {
        Component steve = Component.literal("Steve");
        // Ids are trimmed and case-folded before lookup, and anvil and smithing share the smithed
        // wording; an unregistered namespaced id falls back to Created by, with a noun built from
        // its path.
        assertEquals("Smithed by Steve", CreationSources.byPlayer("anvil", steve).getString());
        assertEquals("Smithed by Steve", CreationSources.byPlayer(" SMITHING ", steve).getString());
        assertEquals("Created by Steve", CreationSources.byPlayer("mymod:hammered", steve).getString());
        assertEquals("Hammered", CreationSources.noun("mymod:hammered", true).getString());
        assertEquals("hammered", CreationSources.noun("mymod:hammered", false).getString());
        CreationSources.register("mymod:netted", CreationSources.SourceStyle.langPrefix("tooltip.ffitemcreationtracker.source.fished"));
        assertEquals("Fished by Steve", CreationSources.byPlayer("MyMod:Netted", steve).getString());
        CreationSources.registerExtra("mymod:tier", value -> Component.literal("Tier " + value));
        // A formatter that returns null, or no formatter for the key, leaves the raw value; a
        // blank stored source normalizes to unknown.
        CreationSources.registerExtra("mymod:none", value -> null);
        assertEquals("Tier 2", CreationSources.extra("mymod:tier", "2").getString());
        assertEquals("x", CreationSources.extra("mymod:none", "x").getString());
        assertEquals("raw", CreationSources.extra("other:key", "raw").getString());
        assertEquals("unknown", CreationSources.normalizeStored("  "));
    }
}
