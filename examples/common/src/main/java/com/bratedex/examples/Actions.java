// The host's part of the example (not part of the mods): plays the actions read from standard input on the
// stand-in game, the same way on both loaders. Each loader's example starts its loader and the mods, then hands
// over here with a Host for what differs between the loaders. Making actions go through the game's own menus,
// slots and fishing hook: the stamps come from the mods' mixins and event handlers only.
package com.bratedex.examples;

import com.bratedex.ffitemcreationtracker.api.ItemCreationAPI;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.LootTable;

public final class Actions {
    private static final int GLFW_KEY_LEFT_SHIFT = 340, GLFW_RELEASE = 0, GLFW_PRESS = 1;

    /** What differs between the loaders. */
    public interface Host {
        /** The game folder (the run folder), where the loader keeps the config files. */
        Path gameDir();

        /** Opens {@code modId}'s config screen from the mods list, as a player does; null when it has none. */
        Screen openConfigScreen(Minecraft minecraft, String modId);

        /** Re-reads the loaded config files (edited by hand meanwhile). */
        void reloadConfigs();
    }

    private final Host host;
    private final PrintStream out;
    private final MinecraftServer server = new MinecraftServer(); // its Commands: the loaders add the mods' commands
    private final Minecraft client = Minecraft.getInstance();
    private ServerPlayer player;
    private int containerId;
    private String action; // the action word being played, for the usage messages

    private Actions(Host host, PrintStream out) {
        this.host = host;
        this.out = out;
    }

    /** Starts the server and the client, lets Steve (an op) join, then plays every line of {@code in}. */
    public static void play(Host host, InputStream in, PrintStream out) throws IOException {
        Actions actions = new Actions(host, out);
        actions.player(List.of("Steve", "survival", "op"));
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            try {
                actions.perform(line);
            } catch (IllegalArgumentException e) {
                out.println("error: " + e.getMessage());
            }
        }
    }

    private void perform(String line) {
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
            return;
        }
        List<String> words = Arrays.asList(line.split("\\s+"));
        List<String> args = words.subList(1, words.size());
        action = words.get(0);
        Inventory inventory = player.getInventory();
        switch (action) {
            case "player" -> player(args);
            case "at" -> at(args);
            case "weather" -> weather(one(args, "weather clear|rain|thunder"));
            case "time" -> {
                server.overworld().setDayTime(number(one(args, "time <ticks>")));
                describe();
            }
            case "surface" -> {
                player.serverLevel().setSurfaceHeight((int) number(one(args, "surface <y>")));
                describe();
            }
            case "underwater" -> {
                player.setUnderWater(yesNo(one(args, "underwater yes|no")));
                describe();
            }
            case "craft" -> make(held -> take(new CraftingMenu(++containerId, inventory), CraftingMenu.RESULT_SLOT, item(args)));
            case "smelt" -> make(held -> take(new FurnaceMenu(++containerId, inventory), AbstractFurnaceMenu.RESULT_SLOT, item(args)));
            case "anvil" -> make(held -> {
                ItemStack input = input(held, args);
                AnvilMenu menu = new AnvilMenu(++containerId, inventory);
                menu.getSlot(AnvilMenu.INPUT_SLOT).set(input); // the item to repair or rename; the result is its copy
                return take(menu, AnvilMenu.RESULT_SLOT, input.copy());
            });
            case "smith" -> make(held -> {
                ItemStack base = input(held, args);
                SmithingMenu menu = new SmithingMenu(++containerId, inventory);
                menu.getSlot(SmithingMenu.TEMPLATE_SLOT).set(new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE));
                menu.getSlot(SmithingMenu.BASE_SLOT).set(base);
                menu.getSlot(SmithingMenu.ADDITIONAL_SLOT).set(new ItemStack(Items.NETHERITE_INGOT));
                return take(menu, SmithingMenu.RESULT_SLOT, base.copy());
            });
            case "enchant" -> make(held -> enchant(input(held, args)));
            case "trade" -> make(held -> trade(item(args)));
            case "machine" -> make(held -> take(new MachineMenu(++containerId, inventory), MachineMenu.OUTPUT_SLOT, item(args)));
            case "fish" -> make(held -> fish(args));
            case "hold" -> make(held -> List.of(item(args)));
            case "tooltip" -> tooltip(args);
            case "save" -> {
                none(args, "save");
                save();
            }
            case "reload" -> {
                none(args, "reload");
                host.reloadConfigs();
                out.println("config files re-read from " + shown(host.gameDir().resolve("config")));
            }
            case "screen" -> screen(one(args, "screen <modid>"));
            default -> throw new IllegalArgumentException("unknown action: " + action);
        }
    }

    /** {@code player <name> [survival|creative|spectator] [op]}: a player joins, or becomes the acting player. */
    private void player(List<String> args) {
        if (args.isEmpty() || args.size() > 3) throw new IllegalArgumentException("usage: player <name> [survival|creative|spectator] [op]");
        GameType mode = null;
        boolean op = false;
        for (String arg : args.subList(1, args.size())) {
            if (arg.equals("op")) op = true;
            else if (Arrays.asList("survival", "creative", "spectator").contains(arg)) mode = GameType.byName(arg);
            else throw new IllegalArgumentException("not a game mode: " + arg);
        }
        String name = args.get(0);
        ServerPlayer joined = server.getPlayerList().getPlayerByName(name);
        if (joined == null) {
            if (!name.matches("\\w{3,16}")) throw new IllegalArgumentException("not a player name: " + name);
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            ServerPlayer newPlayer = new ServerPlayer(server, server.overworld(), new GameProfile(uuid, name), ClientInformation.createDefault());
            newPlayer.setMessageSink(message -> out.println("  " + (newPlayer == player ? "" : "(to " + name + ") ")
                    + styled(message).replace("\n", "\n  ")));
            server.getPlayerList().placeNewPlayer(newPlayer);
            joined = newPlayer;
        }
        if (mode != null) joined.setGameMode(mode);
        if (op) server.getPlayerList().op(joined.getGameProfile());
        player = joined;
        describe();
    }

    /** {@code at <dimension> <biome> <x> <y> <z>}: moves the acting player; the biome is set where they stand. */
    private void at(List<String> args) {
        if (args.size() != 5) throw new IllegalArgumentException("usage: at <dimension> <biome> <x> <y> <z>");
        ServerLevel level = server.getLevel(ResourceKey.create(Registries.DIMENSION, id(args.get(0))));
        if (level == null) throw new IllegalArgumentException("unknown dimension: " + args.get(0));
        Holder<Biome> biome = server.registryAccess().registryOrThrow(Registries.BIOME).getHolder(id(args.get(1)))
                .orElseThrow(() -> new IllegalArgumentException("unknown biome: " + args.get(1)));
        BlockPos pos = new BlockPos((int) number(args.get(2)), (int) number(args.get(3)), (int) number(args.get(4)));
        level.fillBiome(pos, pos, biome);
        player.teleportTo(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        describe();
    }

    /** As vanilla's /weather: the weather of the whole world, for 6000 ticks. */
    private void weather(String weather) {
        switch (weather) {
            case "clear" -> server.overworld().setWeatherParameters(6000, 0, false, false);
            case "rain" -> server.overworld().setWeatherParameters(0, 6000, true, false);
            case "thunder" -> server.overworld().setWeatherParameters(0, 6000, true, true);
            default -> throw new IllegalArgumentException("not a weather: " + weather);
        }
        describe();
    }

    private void describe() {
        ServerLevel level = player.serverLevel();
        BlockPos pos = player.blockPosition();
        String biome = level.getBiome(pos).unwrapKey().map(key -> key.location().toString()).orElse("?");
        String weather = level.isThundering() ? "thunder" : level.isRaining() ? "rain" : "clear";
        out.println(player.getGameProfile().getName() + " (" + player.getGameMode().getName()
                + (server.getPlayerList().isOp(player.getGameProfile()) ? ", op" : "") + ") in " + level.dimension().location()
                + " " + biome + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + (player.isUnderWater() ? " underwater" : "")
                + ", surface " + level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ())
                + "; time " + level.getDayTime() + " (day " + level.getDayTime() / 24000L + ", moon " + level.getMoonPhase()
                + "), weather " + weather);
    }

    /**
     * Runs a making action with the main hand emptied for its result, prints every resulting item with its stamp,
     * leaves the first result in the main hand and puts what was held before (unless used up) into the inventory.
     */
    private void make(Function<ItemStack, List<ItemStack>> making) {
        Inventory inventory = player.getInventory();
        ItemStack previous = inventory.removeItemNoUpdate(inventory.selected);
        try {
            List<ItemStack> results = making.apply(previous);
            if (!results.isEmpty() && inventory.getSelected() != results.get(0)) {
                inventory.items.replaceAll(stack -> stack == results.get(0) ? ItemStack.EMPTY : stack);
                inventory.setItem(inventory.selected, results.get(0));
            }
            if (results.isEmpty()) out.println("nothing made");
            for (ItemStack result : results) out.println(describe(result));
        } finally {
            if (!previous.isEmpty()) inventory.placeItemBackInInventory(previous);
        }
    }

    /**
     * The item going into an anvil, smithing table or enchanting table: the held stack when it is that item (so its
     * components, a stamp too, carry over to the result as in vanilla), else a new one.
     */
    private ItemStack input(ItemStack held, List<String> args) {
        ItemStack item = item(args);
        return ItemStack.isSameItem(held, item) ? held.split(1) : item;
    }

    /** Opens {@code menu}, puts {@code result} into its output slot and takes it with a left click, as a player does. */
    private List<ItemStack> take(AbstractContainerMenu menu, int slot, ItemStack result) {
        player.containerMenu = menu;
        menu.getSlot(slot).set(result);
        return takeOut(menu, slot);
    }

    /** Clicks {@code slot} of the open menu (the stack goes onto the cursor), then closes the menu. */
    private List<ItemStack> takeOut(AbstractContainerMenu menu, int slot) {
        menu.clicked(slot, 0, ClickType.PICKUP, player);
        ItemStack taken = menu.getCarried();
        menu.setCarried(ItemStack.EMPTY);
        player.closeContainer();
        return taken.isEmpty() ? List.of() : List.of(taken);
    }

    /** The enchanting table: the item and one lapis in, the first button pressed, the item taken out. */
    private List<ItemStack> enchant(ItemStack item) {
        EnchantmentMenu menu = new EnchantmentMenu(++containerId, player.getInventory());
        player.containerMenu = menu;
        menu.getSlot(0).set(item);
        menu.getSlot(1).set(new ItemStack(Items.LAPIS_LAZULI));
        if (!menu.clickMenuButton(player, 0)) out.println("the enchanting table cannot enchant " + key(item));
        return takeOut(menu, 0);
    }

    /** A villager offering the item for one emerald: the emerald paid, the result taken. */
    private List<ItemStack> trade(ItemStack item) {
        Villager villager = new Villager(EntityType.VILLAGER, player.level());
        villager.getOffers().add(new MerchantOffer(new ItemCost(Items.EMERALD, 1), item, 12, 1, 0.05F));
        villager.setTradingPlayer(player);
        MerchantMenu menu = new MerchantMenu(++containerId, player.getInventory(), villager);
        player.containerMenu = menu;
        menu.getSlot(0).set(new ItemStack(Items.EMERALD));
        return takeOut(menu, 2);
    }

    /** Casts a hook, a fish bites with {@code args} as its catch, and the rod reels it in: the catch goes to the inventory. */
    private List<ItemStack> fish(List<String> args) {
        if (args.isEmpty()) throw new IllegalArgumentException("usage: fish <item>...");
        List<ItemStack> loot = new ArrayList<>();
        for (String arg : args) loot.add(item(List.of(arg)));
        Inventory inventory = player.getInventory();
        List<ItemStack> before = List.copyOf(inventory.items);
        int[] counts = before.stream().mapToInt(ItemStack::getCount).toArray();
        FishingHook hook = new FishingHook(player, player.level(), 0, 0);
        player.level().addFreshEntity(hook);
        hook.setBiting(new LootTable(loot));
        hook.retrieve(new ItemStack(Items.FISHING_ROD));
        List<ItemStack> caught = new ArrayList<>();
        for (int i = 0; i < inventory.items.size(); i++) {
            ItemStack stack = inventory.items.get(i);
            if (!stack.isEmpty() && (stack != before.get(i) || stack.getCount() > counts[i])) caught.add(stack);
        }
        return caught;
    }

    /** The main-hand stack synced to the client (stream codec), then its tooltip there, with or without Shift held. */
    private void tooltip(List<String> args) {
        if (!args.isEmpty() && !args.equals(List.of("shift"))) throw new IllegalArgumentException("usage: tooltip [shift]");
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) throw new IllegalArgumentException("nothing in " + player.getGameProfile().getName() + "'s main hand");
        RegistryFriendlyByteBuf sent = new RegistryFriendlyByteBuf(server.registryAccess());
        ItemStack.STREAM_CODEC.encode(sent, held);
        ClientLevel level = joinClient();
        ItemStack synced = ItemStack.STREAM_CODEC.decode(new RegistryFriendlyByteBuf(sent.copyReadableBytes(), level.registryAccess()));
        client.keyboardHandler.keyPress(0L, GLFW_KEY_LEFT_SHIFT, 0, args.isEmpty() ? GLFW_RELEASE : GLFW_PRESS, 0);
        try {
            for (Component line : synced.getTooltipLines(Item.TooltipContext.of(level), client.player, TooltipFlag.NORMAL)) {
                out.println("  " + styled(line));
            }
        } finally {
            client.keyboardHandler.keyPress(0L, GLFW_KEY_LEFT_SHIFT, 0, GLFW_RELEASE, 0);
        }
    }

    /** The client side as the acting player sees it: their level and their local player. */
    private ClientLevel joinClient() {
        ServerLevel level = player.serverLevel();
        if (client.level == null || client.level.dimension() != level.dimension()) {
            client.level = new ClientLevel(level.registryAccess(), level.dimension(), level.dimensionType());
        }
        client.level.setDayTime(level.getDayTime());
        if (client.player == null || client.player.level() != client.level || !client.player.getUUID().equals(player.getUUID())) {
            client.player = new LocalPlayer(client, client.level, player.getGameProfile());
        }
        client.gameMode.setLocalMode(player.getGameMode());
        return client.level;
    }

    /** Saves the inventory through the item codec to a JSON file in the run folder, then loads it back from there. */
    private void save() {
        Inventory inventory = player.getInventory();
        JsonArray saved = new JsonArray();
        for (int slot = 0; slot < inventory.items.size(); slot++) {
            ItemStack stack = inventory.items.get(slot);
            if (stack.isEmpty()) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("slot", slot);
            entry.add("item", ItemStack.CODEC.encodeStart(JsonOps.INSTANCE, stack).getOrThrow());
            saved.add(entry);
            if (slot == inventory.selected) out.println("main hand saved as " + entry.get("item"));
        }
        Path file = host.gameDir().resolve("playerdata").resolve(player.getUUID() + ".json");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(saved));
            out.println("saved " + saved.size() + " stacks to " + shown(file));
            inventory.clearContent();
            for (JsonElement element : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                inventory.setItem(entry.get("slot").getAsInt(), ItemStack.CODEC.parse(JsonOps.INSTANCE, entry.get("item")).getOrThrow());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.println("loaded back, main hand: " + describe(player.getMainHandItem()));
    }

    /** Opens the mod's config screen from the mods list and prints what it draws. */
    private void screen(String modId) {
        Screen screen = host.openConfigScreen(client, modId);
        if (screen == null) throw new IllegalArgumentException("no config screen for mod " + modId);
        GuiGraphics graphics = new GuiGraphics(client);
        screen.render(graphics, 0, 0, 0.0F);
        for (GuiGraphics.DrawnString drawn : graphics.drawnStrings()) out.println("  " + styled(drawn.text()));
        screen.onClose();
    }

    /** The item with its count and its stamp's fields. */
    private static String describe(ItemStack stack) {
        String item = key(stack) + " x" + stack.getCount();
        return ItemCreationAPI.get(stack).map(r -> item + " stamped: creator=" + r.creatorName() + " source=" + r.source()
                + " day=" + r.gameDay() + " dimension=" + r.dimension() + " biome=" + r.biome() + " moon=" + r.moonPhase()
                + " extras=" + r.extras()).orElse(item + " not stamped");
    }

    private static String key(ItemStack stack) { return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(); }

    /** The text with each styled part's colour before it, where the colour changes: {@code {gray}}, {@code {#55FF55}}. */
    static String styled(Component text) {
        StringBuilder sb = new StringBuilder();
        TextColor[] current = {null};
        text.visit((style, part) -> {
            if (!part.isEmpty()) {
                if (!Objects.equals(style.getColor(), current[0])) {
                    sb.append('{').append(style.getColor() == null ? "/" : style.getColor().serialize()).append('}');
                    current[0] = style.getColor();
                }
                sb.append(part);
            }
            return Optional.empty();
        }, Style.EMPTY);
        return sb.toString();
    }

    /** One new stack of the item named by the only argument ({@code minecraft:diamond_sword} or {@code diamond_sword}). */
    private ItemStack item(List<String> args) {
        String name = one(args, action + " <item>");
        Item item = BuiltInRegistries.ITEM.getOptional(id(name)).orElse(Items.AIR);
        if (item == Items.AIR) throw new IllegalArgumentException("unknown item: " + name);
        return new ItemStack(item);
    }

    /** A path as printed: relative to the working folder when inside it. */
    private static Path shown(Path path) {
        Path absolute = path.toAbsolutePath().normalize(), here = Path.of("").toAbsolutePath();
        return absolute.startsWith(here) ? here.relativize(absolute) : absolute;
    }

    private static ResourceLocation id(String text) {
        ResourceLocation id = ResourceLocation.tryParse(text);
        if (id == null) throw new IllegalArgumentException("not an id: " + text);
        return id;
    }

    private static String one(List<String> args, String usage) {
        if (args.size() != 1) throw new IllegalArgumentException("usage: " + usage);
        return args.get(0);
    }

    private static void none(List<String> args, String usage) {
        if (!args.isEmpty()) throw new IllegalArgumentException("usage: " + usage);
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("not a number: " + text);
        }
    }

    private static boolean yesNo(String text) {
        if (!text.equals("yes") && !text.equals("no")) throw new IllegalArgumentException("usage: underwater yes|no");
        return text.equals("yes");
    }
}
