// Stand-in for Brigadier (com.mojang.brigadier.tree.RootCommandNode).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.suggestion.*;
import java.util.concurrent.CompletableFuture;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, c -> true); }
    public String getName() { return ""; }
    public String getUsageText() { return ""; }
    public void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) {}
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) { return Suggestions.empty(); }
}
