// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item.ItemStack): an item, a count and the components that differ
// from the item's defaults (a patch, as vanilla's PatchedDataComponentMap; "!id" marks a removed default). CODEC saves
// {id, count, components}; the stream codecs sync count, item and patch by registry ids.
package net.minecraft.world.item;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new LinkedHashMap<>());
    private static final Registry<DataComponentType<?>> TYPES = BuiltInRegistries.DATA_COMPONENT_TYPE;

    private static final Codec<Map<DataComponentType<?>, Optional<?>>> PATCH_CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<DataComponentType<?>, Optional<?>> patch) {
            Map<T, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.entrySet()) {
                ResourceLocation id = TYPES.getKey(e.getKey());
                if (id == null) return DataResult.error(() -> "Unregistered component type: " + e.getKey());
                if (e.getValue().isEmpty()) out.put(ops.createString("!" + id), ops.createMap(Map.of()));
                else if (!e.getKey().isTransient()) {
                    DataResult<T> value = encodeValue(ops, e.getKey(), e.getValue().get());
                    if (value.isError()) return value;
                    out.put(ops.createString(id.toString()), value.getOrThrow());
                }
            }
            return DataResult.success(ops.createMap(out));
        }

        public <T> DataResult<Map<DataComponentType<?>, Optional<?>>> parse(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();
                List<String> errors = new ArrayList<>();
                entries.forEach(p -> {
                    String key = ops.getStringValue(p.getFirst()).result().orElse("");
                    ResourceLocation id = ResourceLocation.tryParse(key.startsWith("!") ? key.substring(1) : key);
                    DataComponentType<?> type = id == null ? null : TYPES.getOptional(id).orElse(null);
                    if (type == null || type.isTransient()) errors.add("No persistent component with type: '" + key + "'");
                    else if (key.startsWith("!")) patch.put(type, Optional.empty());
                    else type.codec().parse(ops, p.getSecond()).ifError(e -> errors.add(e.message())).ifSuccess(v -> patch.put(type, Optional.of(v)));
                });
                return errors.isEmpty() ? DataResult.success(patch) : DataResult.error(() -> String.join("; ", errors), patch);
            });
        }
    };

    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.ITEM.holderByNameCodec().validate(h -> h.value() == Items.AIR ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(h))
                    .fieldOf("id").forGetter(ItemStack::getItemHolder),
            Codec.intRange(1, 99).optionalFieldOf("count").xmap(o -> o.orElse(1), Optional::of).forGetter(ItemStack::getCount),
            PATCH_CODEC.optionalFieldOf("components", Map.of()).forGetter(s -> s.patch)
    ).apply(inst, (item, count, patch) -> new ItemStack(item.value(), count, new LinkedHashMap<>(patch))));

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(ItemStack::write, buf -> {
        int count = buf.readVarInt();
        if (count <= 0) return EMPTY;
        Item item = BuiltInRegistries.ITEM.byId(buf.readVarInt());
        int added = buf.readVarInt(), removed = buf.readVarInt();
        Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();
        for (int i = 0; i < added; i++) {
            DataComponentType<?> type = TYPES.byId(buf.readVarInt());
            patch.put(type, Optional.of(type.streamCodec().decode(buf)));
        }
        for (int i = 0; i < removed; i++) patch.put(TYPES.byId(buf.readVarInt()), Optional.empty());
        return new ItemStack(item, count, patch);
    });

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        // Throws IllegalStateException for an empty stack when encoding and when decoding, where
        // vanilla's validated codec throws netty's EncoderException and DecoderException.
        if (stack.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
        write(buf, stack);
    }, buf -> {
        ItemStack stack = OPTIONAL_STREAM_CODEC.decode(buf);
        if (stack.isEmpty()) throw new IllegalStateException("Empty ItemStack not allowed");
        return stack;
    });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item.asItem(), count, new LinkedHashMap<>()); }
    public ItemStack(Holder<Item> item, int count) { this(item.value(), count); }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Optional<?>> patch) {
        this.item = item;
        this.count = count;
        this.patch = patch;
    }

    @SuppressWarnings("unchecked")
    private static <T, O> DataResult<O> encodeValue(DynamicOps<O> ops, DataComponentType<T> type, Object value) { return type.codec().encodeStart(ops, (T) value); }

    @SuppressWarnings("unchecked")
    private static <T> void encodeValue(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) { type.streamCodec().encode(buf, (T) value); }

    private static int typeId(DataComponentType<?> type) {
        int id = TYPES.getId(type);
        if (id < 0) throw new IllegalStateException("Unregistered component type: " + type);
        return id;
    }

    private static void write(RegistryFriendlyByteBuf buf, ItemStack stack) {
        if (stack.isEmpty()) {
            buf.writeVarInt(0);
            return;
        }
        int added = (int) stack.patch.values().stream().filter(Optional::isPresent).count();
        buf.writeVarInt(stack.count).writeVarInt(BuiltInRegistries.ITEM.getId(stack.item)).writeVarInt(added).writeVarInt(stack.patch.size() - added);
        stack.patch.forEach((type, value) -> value.ifPresent(v -> {
            buf.writeVarInt(typeId(type));
            encodeValue(buf, type, v);
        }));
        stack.patch.forEach((type, value) -> { if (value.isEmpty()) buf.writeVarInt(typeId(type)); });
    }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Holder<Item> getItemHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(getItem()); }
    public boolean is(TagKey<Item> tag) { return getItemHolder().is(tag); }
    public boolean is(Item item) { return getItem() == item; }
    public boolean is(Holder<Item> item) { return getItem() == item.value(); }

    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { setCount(getCount() + amount); }
    public void shrink(int amount) { grow(-amount); }

    public ItemStack split(int amount) {
        int n = Math.min(amount, getCount());
        ItemStack part = copyWithCount(n);
        shrink(n);
        return part;
    }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(patch)); }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) copy.setCount(count);
        return copy;
    }

    public ItemStack copyAndClear() {
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> own = patch.get(type);
        return (T) (own != null ? own.orElse(null) : getItem().components().get(type));
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        T previous = (T) get(type);
        if (value == null) remove(type);
        else if (Objects.equals(getItem().components().get(type), value)) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return previous;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T previous = get(type);
        if (getItem().components().containsKey(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
        return previous;
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamaged(); }
    /**
     * Ignores the UNBREAKABLE component, unlike vanilla, where an unbreakable stack is never
     * damageable, so here it can still count as damaged and become unstackable.
     */
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage())); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    /**
     * Ignores amount and awards no crafting statistic, unlike vanilla, which first adds amount to
     * the player's item-crafted stat and then calls the item's hook.
     */
    public void onCraftedBy(Level level, Player player, int amount) { getItem().onCraftedBy(this, level, player); }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    /** The item's rarity, raised one step (at least to rare) when enchanted. */
    public Rarity getRarity() {
        Rarity rarity = getOrDefault(DataComponents.RARITY, Rarity.COMMON);
        return !isEnchanted() ? rarity : rarity.ordinal() < Rarity.RARE.ordinal() ? Rarity.RARE : Rarity.EPIC;
    }

    public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }
    public boolean isEnchanted() { return !getEnchantments().isEmpty(); }

    public boolean isEnchantable() {
        ItemEnchantments enchantments = get(DataComponents.ENCHANTMENTS);
        return getItem().isEnchantable(this) && enchantments != null && enchantments.isEmpty();
    }

    /**
     * Always writes ENCHANTMENTS, unlike vanilla, which goes through EnchantmentHelper and writes
     * STORED_ENCHANTMENTS instead when the stack is an enchanted book.
     */
    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getEnchantments());
        mutable.upgrade(enchantment, level);
        set(DataComponents.ENCHANTMENTS, mutable.toImmutable());
    }

    /** The tooltip: the hover name (rarity-coloured, italic when renamed), then the item's and the enchantment lines. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Shorter than vanilla's tooltip, which also adds lines such as trim, dye, lore, attribute
        // modifiers and unbreakable, and in the advanced view a count of the stack's components.
        List<Component> lines = new ArrayList<>();
        MutableComponent name = Component.empty().append(getHoverName()).withStyle(getRarity().color());
        if (has(DataComponents.CUSTOM_NAME)) name.withStyle(ChatFormatting.ITALIC);
        lines.add(name);
        getItem().appendHoverText(this, context, lines, flag);
        getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).addToTooltip(context, lines::add, flag);
        getEnchantments().addToTooltip(context, lines::add, flag);
        if (flag.isAdvanced()) {
            if (isDamaged()) lines.add(Component.translatable("item.durability", getMaxDamage() - getDamageValue(), getMaxDamage()));
            lines.add(Component.literal(BuiltInRegistries.ITEM.getKey(getItem()).toString()).withStyle(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.is(b.getItem()) && (a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch)); }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
