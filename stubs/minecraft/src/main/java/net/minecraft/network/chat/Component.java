// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.Component): styled text made of contents (literal or
// translatable) and sibling components. visit(consumer, style) walks every piece with its merged style.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.*;
import net.minecraft.network.chat.contents.*;

public interface Component extends Message, FormattedText {
    Style getStyle();
    ComponentContents getContents();
    List<Component> getSiblings();

    @Override default String getString() { return FormattedText.super.getString(); }

    default MutableComponent copy() {
        MutableComponent copy = MutableComponent.create(getContents()).setStyle(getStyle());
        copy.getSiblings().addAll(new ArrayList<>(getSiblings()));
        return copy;
    }

    default <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style) {
        Style merged = getStyle().applyTo(style);
        Optional<T> r = getContents().visit(consumer, merged);
        if (r.isPresent()) return r;
        for (Component sibling : getSiblings()) {
            r = sibling.visit(consumer, merged);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    default <T> Optional<T> visit(ContentConsumer<T> consumer) {
        Optional<T> r = getContents().visit(consumer);
        if (r.isPresent()) return r;
        for (Component sibling : getSiblings()) {
            r = sibling.visit(consumer);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    static MutableComponent literal(String text) { return MutableComponent.create(PlainTextContents.create(text)); }
    static MutableComponent empty() { return MutableComponent.create(PlainTextContents.EMPTY); }
    static MutableComponent translatable(String key) { return MutableComponent.create(new TranslatableContents(key, null, new Object[0])); }
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, null, args)); }
    static MutableComponent translatableWithFallback(String key, String fallback) {
        return MutableComponent.create(new TranslatableContents(key, fallback, new Object[0]));
    }
    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args));
    }
}
