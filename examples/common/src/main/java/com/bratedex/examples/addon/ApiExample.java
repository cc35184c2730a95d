// The addon's part of the API example (not part of the mods): what another mod's code could do with the public
// APIs of FF Item Creation Tracker and FF Utilities, loader-neutral (the mods' common APIs and vanilla only).
// Each line prints one call and what it returned, on small inputs of the addon's own.
package com.bratedex.examples.addon;

import com.bratedex.ffitemcreationtracker.api.CreationSources;
import com.bratedex.ffitemcreationtracker.api.ItemCreationAPI;
import com.bratedex.ffitemcreationtracker.api.event.CreationStampEvents;
import com.bratedex.ffitemcreationtracker.data.CreationRecord;
import com.bratedex.ffitemcreationtracker.data.CreationSource;
import com.bratedex.ffutilities.api.Mods;
import com.bratedex.ffutilities.api.client.HudTextRenderer;
import com.bratedex.ffutilities.api.config.*;
import com.bratedex.ffutilities.api.hud.*;
import com.bratedex.ffutilities.api.log.DebugLog;
import com.bratedex.ffutilities.api.math.*;
import com.bratedex.ffutilities.api.player.PlayerUtil;
import com.bratedex.ffutilities.api.registry.*;
import com.bratedex.ffutilities.api.text.*;
import com.bratedex.ffutilities.api.tick.TickGate;
import com.bratedex.ffutilities.api.world.WeatherUtil;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.server.packs.*;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.InactiveProfiler;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.levelgen.Heightmap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Has only static members and a private constructor: run builds a fresh server with two players,
 * registers the addon's stamp listeners, source and extra formatter, then calls the mods' public
 * API step by step and prints each call beside its result; the helpers below join players, look up
 * item holders and turn records and styled text into plain strings.
 */
public final class ApiExample {
    /**
     * The logger the DebugLog calls write to, so their lines go to the log rather than to the
     * printed output.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("exampleaddon");
    /**
     * RITUAL is registered as a source before it is stamped with, FORBIDDEN is the source id the
     * second listener cancels, and SLOT is the extra key the first listener writes and the
     * formatter renders.
     */
    private static final String RITUAL = "exampleaddon:ritual", FORBIDDEN = "exampleaddon:forbidden", SLOT = "exampleaddon:hotbar_slot";
    /**
     * Sent through the keyboard handler, with action 1 to press and 0 to release, so the tooltip
     * is built as if Shift were held.
     */
    private static final int GLFW_KEY_LEFT_SHIFT = 340;

    /** A data-driven value of the addon, read from {@code data/<ns>/spells/*.json}. */
    public record Spell(String name, int cost) {
        /**
         * Both fields are read with fieldOf, so a JSON object lacking "name" or "cost", or holding
         * values of the wrong type, fails to decode.
         */
        static final Codec<Spell> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.STRING.fieldOf("name").forGetter(Spell::name), Codec.INT.fieldOf("cost").forGetter(Spell::cost)).apply(i, Spell::new));
    }

    /**
     * No instances: everything is reached through run.
     */
    private ApiExample() {}

    /** Runs on a started game with both mods loaded; {@code dataFolder} holds the addon's {@code data/} folder. */
    public static void run(Path dataFolder, PrintStream out) {
        // Prints "call = result", with the result turned to text by string concatenation, so
        // Optionals print in their wrapped form and booleans as true or false.
        BiConsumer<String, Object> print = (call, result) -> out.println(call + " = " + result);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        // Both players join through join, so their UUIDs follow from their names; Alex is made
        // creative so the calls below show how a creative player is treated.
        ServerPlayer steve = join(server, "Steve"), alex = join(server, "Alex");
        alex.setGameMode(GameType.CREATIVE);
        out.println("-- FF Item Creation Tracker: ItemCreationAPI and CreationStampEvents");
        // Registered before any stamp call below, so every later stamp event runs both listeners:
        // the first records the acting player's selected hotbar index under SLOT, the second
        // cancels events whose source id is FORBIDDEN.
        CreationStampEvents.register(event -> event.putExtra(SLOT, String.valueOf(event.getPlayer().getInventory().selected)));
        CreationStampEvents.register(event -> {
            if (event.getSourceId().equals(FORBIDDEN)) event.setCanceled(true);
        });
        ItemCreationAPI.registerSource(RITUAL, CreationSources.SourceStyle.langPrefix("exampleaddon.source.ritual"));
        // Renders a SLOT value such as "0" as the aqua line "Hotbar slot 0".
        ItemCreationAPI.registerExtra(SLOT, value -> Component.literal("Hotbar slot " + value).withStyle(ChatFormatting.AQUA));
        out.println("registered: CreationStampEvents listeners adding " + SLOT + " and cancelling " + FORBIDDEN + "; the source " + RITUAL
                + " (lang prefix exampleaddon.source.ritual); a formatter for " + SLOT);
        ItemStack sword = new ItemStack(Items.IRON_SWORD), bow = new ItemStack(Items.BOW);
        ItemStack pickaxe = new ItemStack(Items.IRON_PICKAXE), wand = new ItemStack(Items.DIAMOND_SWORD);
        print.accept("tryStamp(iron_sword, Steve, CreationSource.CRAFTED)", ItemCreationAPI.tryStamp(sword, steve, CreationSource.CRAFTED));
        print.accept("tryStamp(bow, Alex (creative), CreationSource.TRADED, {exampleaddon:price=3})",
                ItemCreationAPI.tryStamp(bow, alex, CreationSource.TRADED, Map.of("exampleaddon:price", "3")));
        // The second listener cancels this stamp, because its source id equals FORBIDDEN.
        print.accept("tryStamp(iron_pickaxe, Steve, \"" + FORBIDDEN + "\")", ItemCreationAPI.tryStamp(pickaxe, steve, FORBIDDEN));
        print.accept("tryStamp(diamond_sword, Steve, \"" + RITUAL + "\", {exampleaddon:rune=fire})",
                ItemCreationAPI.tryStamp(wand, steve, RITUAL, Map.of("exampleaddon:rune", "fire")));
        print.accept("has(iron_sword)", ItemCreationAPI.has(sword));
        // Adds a further extra to the iron sword after its stamp attempt, so the get below shows
        // it next to the listener's SLOT value.
        print.accept("putExtra(iron_sword, \"exampleaddon:kills\", \"3\")", ItemCreationAPI.putExtra(sword, "exampleaddon:kills", "3"));
        print.accept("get(iron_sword)", ItemCreationAPI.get(sword).map(ApiExample::describe));
        // create returns a CreationRecord with no item involved, so it is passed straight to
        // describe.
        print.accept("create(Steve, CreationSource.FISHED)", describe(ItemCreationAPI.create(steve, CreationSource.FISHED)));
        // forceStamp returns an Optional, so the record is described only when one is present.
        print.accept("forceStamp(apple, Alex (creative), \"" + RITUAL + "\")",
                ItemCreationAPI.forceStamp(new ItemStack(Items.APPLE), alex, RITUAL).map(ApiExample::describe));
        // The press is undone two lines below, once the tooltip has been built.
        Minecraft.getInstance().keyboardHandler.keyPress(0L, GLFW_KEY_LEFT_SHIFT, 0, 1, 0); // Shift held: the ALT fields too
        out.println("diamond_sword.getTooltipLines(..., Steve, NORMAL) with Shift held ({colour} where it changes):");
        wand.getTooltipLines(Item.TooltipContext.of(level), steve, TooltipFlag.NORMAL).forEach(line -> out.println("  " + styled(line)));
        Minecraft.getInstance().keyboardHandler.keyPress(0L, GLFW_KEY_LEFT_SHIFT, 0, 0, 0);

        out.println("-- FF Utilities: api");
        print.accept("Mods.isLoaded(\"ffitemcreationtracker\")", Mods.isLoaded("ffitemcreationtracker"));
        Mods.ifLoaded("ffutilities", () -> out.println("Mods.ifLoaded(\"ffutilities\", ...) ran its action"));
        print.accept("Mods.getIfLoaded(\"jei\", () -> \"JEI hooks\", \"no JEI\")", Mods.getIfLoaded("jei", () -> "JEI hooks", "no JEI"));
        // The graphics object records what is drawn, so drawnStrings can print the HUD text
        // instead of showing it.
        GuiGraphics graphics = new GuiGraphics(Minecraft.getInstance());
        HudTextRenderer.draw(graphics, Minecraft.getInstance().font, "Mana 12/20", 10, 20, 0xFF55FFFF, HudTextStyle.BOLD);
        print.accept("HudTextRenderer.draw(\"Mana 12/20\", 10, 20, #FF55FFFF, BOLD) drew", graphics.drawnStrings());
        // Anchors a 16-pixel box to the right and bottom edges of the GUI with a 4-pixel inset;
        // both values are printed next to the GUI size used.
        int x = HudPlacement.anchorX(graphics.guiWidth(), 16, HudAnchorHorizontal.RIGHT, -4);
        int y = HudPlacement.anchorY(graphics.guiHeight(), 16, HudAnchorVertical.BOTTOM, -4);
        print.accept("HudPlacement.anchorX(" + graphics.guiWidth() + ", 16, RIGHT, -4), anchorY(" + graphics.guiHeight() + ", 16, BOTTOM, -4)", x + ", " + y);
        // Places text 30 wide and 9 high to the left of the anchored box; the result is an array,
        // hence Arrays.toString.
        print.accept("HudPlacement.relativeText(" + x + ", " + y + ", 16, 30, 9, LEFT)",
                Arrays.toString(HudPlacement.relativeText(x, y, 16, 30, 9, HudTextRelativePosition.LEFT)));
        // The four lines include spaces around the separator, a line with no separator and a value
        // that is not a number, so the printed map shows how each of these is treated.
        List<String> lines = List.of("speed=1.5", "jump = 2", "no separator", "fly=fast");
        print.accept("ConfigLists.stringDoubles(" + lines + ", '=')", ConfigLists.stringDoubles(lines, '='));
        // A known item id, an unknown one and a keyed value outside its range, printed in that
        // order.
        print.accept("ConfigValidators.itemId(\"minecraft:diamond\"), itemId(\"minecraft:unobtainium\"), keyedIntInRange(\"level=12\", 0, 10)",
                ConfigValidators.itemId("minecraft:diamond") + ", " + ConfigValidators.itemId("minecraft:unobtainium")
                        + ", " + ConfigValidators.keyedIntInRange("level=12", 0, 10));
        // The log lines appear between this line and the closing marker, so a reader can see which
        // of the two calls logged.
        out.println("DebugLog.info(LOGGER, () -> true, \"spell {} cast\", \"Heal\"), then the same with () -> false and \"Fireball\", log:");
        DebugLog.info(LOGGER, () -> true, "spell {} cast", "Heal");
        DebugLog.info(LOGGER, () -> false, "spell {} cast", "Fireball");
        out.println("(end of the DebugLog lines)");
        // A TreeMap keeps the variables in key order, so the printed map is the same on every run.
        Map<String, Double> vars = new TreeMap<>(Map.of("base", 1.0, "level", 3.0));
        print.accept("ExpressionEvaluator.evaluate(\"base + level * 2\", " + vars + ")", ExpressionEvaluator.evaluate("base + level * 2", vars));
        // An expression with an unclosed parenthesis and a missing operand, printed beside the
        // valid one above.
        print.accept("ExpressionEvaluator.evaluate(\"max(base, * 2\", " + vars + ")", ExpressionEvaluator.evaluate("max(base, * 2", vars));
        // Again a TreeMap, so the key list handed to pick is always common, epic, rare; with the
        // seed fixed at 42 the eight picks start from the same input on every run.
        Map<String, Integer> weights = new TreeMap<>(Map.of("common", 70, "rare", 25, "epic", 5));
        RandomSource random = RandomSource.create(42L);
        List<String> picks = new ArrayList<>();
        for (int i = 0; i < 8; i++) picks.add(WeightedRandom.pick(List.copyOf(weights.keySet()), weights::get, random));
        print.accept("WeightedRandom.pick(" + weights.keySet() + ", " + weights + ", RandomSource.create(42)) x8", picks);
        // Holders of vanilla items, built by holder from paths in the minecraft namespace.
        Holder<Item> apple = holder("apple"), ironSword = holder("iron_sword"), diamond = holder("diamond");
        Holder<Item> ironIngot = holder("iron_ingot"), goldIngot = holder("gold_ingot");
        RegistryMatcher<Item> swords = RegistryMatcher.parse(Registries.ITEM, "#minecraft:swords");
        print.accept("RegistryMatcher.parse(\"#minecraft:swords\"): kind, specificity, matches(iron_sword), matches(apple)",
                swords.kind() + ", " + swords.specificity() + ", " + swords.matches(ironSword) + ", " + swords.matches(apple));
        // The blacklist holds a tag, a single id and a string that is not a valid id, printed next
        // to the three items it is tested on.
        List<String> whitelist = List.of("minecraft:*"), blacklist = List.of("#minecraft:swords", "minecraft:diamond", "Not An Id!");
        RegistryFilter<Item> filter = RegistryFilter.of(Registries.ITEM, whitelist, blacklist);
        print.accept("RegistryFilter.of(ITEM, " + whitelist + ", " + blacklist + ").allows(apple, iron_sword, diamond)",
                filter.allows(apple) + ", " + filter.allows(ironSword) + ", " + filter.allows(diamond));
        // Iron ingot can match only through the c:ingots tag, gold ingot is also listed by id, and
        // apple is in neither entry.
        List<String> values = List.of("#c:ingots=5", "minecraft:gold_ingot=9");
        RegistryValues<Item, Integer> worth = RegistryValues.parse(Registries.ITEM, values, '=', Integer::parseInt);
        print.accept("RegistryValues.parse(ITEM, " + values + ", '=', Integer::parseInt).get(iron_ingot, gold_ingot, apple)",
                worth.get(ironIngot) + ", " + worth.get(goldIngot) + ", " + worth.get(apple));
        print.accept("RegistryUtil.item(\"minecraft:bow\"), block(\"minecraft:stone\"), fluid(\"minecraft:water\"), item(\"minecraft:unobtainium\")",
                RegistryUtil.item("minecraft:bow").map(BuiltInRegistries.ITEM::getKey) + ", " + RegistryUtil.block("minecraft:stone")
                        .map(BuiltInRegistries.BLOCK::getKey) + ", " + RegistryUtil.fluid("minecraft:water").map(BuiltInRegistries.FLUID::getKey)
                        + ", " + RegistryUtil.item("minecraft:unobtainium").map(BuiltInRegistries.ITEM::getKey));
        // The empty braces make an anonymous subclass; the listener decodes the files under the
        // "spells" folder with Spell.CODEC.
        SimpleCodecReloadListener<Spell> spells = new SimpleCodecReloadListener<>(Spell.CODEC, "spells") {};
        out.println("SimpleCodecReloadListener over " + dataFolder.resolve("data/exampleaddon/spells") + " (good.json, bad.json):");
        // completedFuture hands the prepared data straight on, and Runnable::run as both executors
        // runs preparing and applying on this thread, so join returns once loaded() is filled.
        spells.reload(CompletableFuture::completedFuture, new MultiPackResourceManager(PackType.SERVER_DATA,
                        List.of(new PathPackResources("exampleaddon", dataFolder))), InactiveProfiler.INSTANCE, InactiveProfiler.INSTANCE,
                Runnable::run, Runnable::run).join();
        print.accept("  loaded()", spells.loaded());
        // The hex helper prints the parsed ints as eight digits, so the alpha byte of the fallback
        // stays visible.
        print.accept("ColorUtil.parseHex(\"#FF8800\", 0), parseHex(\"orange\", 0xFFFFFFFF)",
                hex(ColorUtil.parseHex("#FF8800", 0)) + ", " + hex(ColorUtil.parseHex("orange", 0xFFFFFFFF)));
        print.accept("TimeFormat.minutesSeconds(187), ticksAsMinutesSeconds(2400)", TimeFormat.minutesSeconds(187) + ", " + TimeFormat.ticksAsMinutesSeconds(2400));
        print.accept("TooltipMode.shouldShow(shift up / down)", Arrays.stream(TooltipMode.values())
                .map(m -> m + " " + m.shouldShow(false) + "/" + m.shouldShow(true)).collect(Collectors.joining(", ")));
        print.accept("TickGate.every(40, 20), every(45, 20), everyStaggered(45, 20, 15), everyStaggered(45, 20, Steve (id " + steve.getId() + "))",
                TickGate.every(40, 20) + ", " + TickGate.every(45, 20) + ", " + TickGate.everyStaggered(45, 20, 15)
                        + ", " + TickGate.everyStaggered(45, 20, steve));
        // Rain for 6000 ticks without thunder, the same parameters as the rain action in
        // Actions.weather.
        level.setWeatherParameters(0, 6000, true, false);
        BlockPos pos = steve.blockPosition();
        // Kept so the roof set below can be removed again afterwards.
        int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
        print.accept("rain, Steve at y " + pos.getY() + ", ground up to y " + surface + ": WeatherUtil.precipitationOn(Steve), isRainingOn(Steve)",
                WeatherUtil.precipitationOn(steve) + ", " + WeatherUtil.isRainingOn(steve));
        level.setSurfaceHeight(pos.getY() + 4); // a roof over Steve: the (flat) world's blocks now reach above his head
        print.accept("rain, a roof up to y " + level.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ())
                + ": WeatherUtil.precipitationOn(Steve), isRainingOn(Steve)", WeatherUtil.precipitationOn(steve) + ", " + WeatherUtil.isRainingOn(steve));
        // Puts the ground back to the height saved above, so the roof does not stay once this
        // check is done.
        level.setSurfaceHeight(surface);
        print.accept("PlayerUtil.isSurvivalLike(Steve), isSurvivalLike(Alex (creative)), isGameplayTarget(Alex, enableInCreative=false)",
                PlayerUtil.isSurvivalLike(steve) + ", " + PlayerUtil.isSurvivalLike(alex) + ", " + PlayerUtil.isGameplayTarget(alex, false));
    }

    /**
     * Offline-style UUID from the name, as in Actions.player, so the same name always gives the
     * same UUID; unlike there, no message sink is set.
     */
    private static ServerPlayer join(MinecraftServer server, String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(uuid, name), ClientInformation.createDefault());
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    private static Holder<Item> holder(String path) {
        // withDefaultNamespace puts the path in the minecraft namespace, so "apple" looks up
        // minecraft:apple.
        return BuiltInRegistries.ITEM.wrapAsHolder(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(path)));
    }

    /**
     * All the record's fields on one comma-separated line, used for get, create and forceStamp
     * alike.
     */
    private static String describe(CreationRecord r) {
        return r.creatorName() + ", " + r.source() + ", day " + r.gameDay() + ", " + r.dimension() + ", " + r.biome()
                + ", moon " + r.moonPhase() + ", extras " + r.extras();
    }

    /** The text with each part's colour before it where the colour changes: {@code {gray}}, {@code {aqua}}. */
    private static String styled(Component text) {
        StringBuilder sb = new StringBuilder();
        // A one-element array, because the visitor lambda cannot assign to a local variable.
        TextColor[] current = {null};
        text.visit((style, part) -> {
            // Empty parts never change the colour marker; a marker is written only when the colour
            // differs from the last one written, so gray "Crafted by " followed by aqua "Steve"
            // prints as {gray}Crafted by {aqua}Steve.
            if (!part.isEmpty() && !Objects.equals(style.getColor(), current[0])) {
                current[0] = style.getColor();
                // A part with no colour after a coloured one is marked {/}.
                sb.append('{').append(current[0] == null ? "/" : current[0].serialize()).append('}');
            }
            sb.append(part);
            // An empty Optional tells visit to go on through the remaining parts.
            return Optional.empty();
        }, Style.EMPTY);
        return sb.toString();
    }

    /**
     * Formats the int as eight upper-case hex digits with alpha first; a negative int prints as
     * its two's-complement bits, so 0xFFFFFFFF gives #FFFFFFFF.
     */
    private static String hex(int argb) { return String.format("#%08X", argb); }
}
