// Stand-in for Minecraft 1.21.1 (net.minecraft.commands.arguments.EntityArgument): a player name or a bare
// selector (@s @p @a @r @e, no [options]), resolved against the server's players.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    public static final SimpleCommandExceptionType ERROR_NOT_SINGLE_PLAYER = error("argument.player.toomany");
    public static final SimpleCommandExceptionType ERROR_ONLY_PLAYERS_ALLOWED = error("argument.player.entities");
    public static final SimpleCommandExceptionType NO_PLAYERS_FOUND = error("argument.entity.notfound.player");
    public static final SimpleCommandExceptionType ERROR_SELECTORS_NOT_ALLOWED = error("argument.entity.selector.not_allowed");
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR =
            new DynamicCommandExceptionType(type -> Component.translatable("argument.entity.selector.unknown", type));
    final boolean single;
    final boolean playersOnly;

    private static SimpleCommandExceptionType error(String key) { return new SimpleCommandExceptionType(Component.translatable(key)); }

    protected EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    public static EntityArgument player() { return new EntityArgument(true, true); }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).findSinglePlayer(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        // The text runs only to the next space, so a selector with options such as @a[limit=1]
        // falls to the unknown-selector error here. Vanilla parses the bracketed options, and
        // would accept @a[limit=1] for a single-player argument.
        String text = reader.getString().substring(start, reader.getCursor());
        if (!text.startsWith("@")) return new EntitySelector(text, 1, EntitySelector.Order.ARBITRARY);
        EntitySelector selector = switch (text) {
            case "@s" -> new EntitySelector(null, 1, EntitySelector.Order.SELF);
            case "@p" -> new EntitySelector(null, 1, EntitySelector.Order.NEAREST);
            case "@r" -> new EntitySelector(null, 1, EntitySelector.Order.RANDOM);
            case "@a", "@e" -> new EntitySelector(null, Integer.MAX_VALUE, EntitySelector.Order.ARBITRARY);
            default -> null;
        };
        reader.setCursor(start);
        if (selector == null) throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader, text);
        if (text.equals("@e") && playersOnly) throw ERROR_ONLY_PLAYERS_ALLOWED.createWithContext(reader);
        if (selector.getMaxResults() > 1 && single) throw ERROR_NOT_SINGLE_PLAYER.createWithContext(reader);
        reader.setCursor(start + text.length());
        return selector;
    }
}
