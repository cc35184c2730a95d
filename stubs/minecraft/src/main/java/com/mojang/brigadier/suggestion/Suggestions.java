// Stand-in for Brigadier (com.mojang.brigadier.suggestion.Suggestions).
package com.mojang.brigadier.suggestion;

import java.util.*;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> suggestions;

    public Suggestions(List<Suggestion> suggestions) { this.suggestions = suggestions; }

    public List<Suggestion> getList() { return suggestions; }
    public boolean isEmpty() { return suggestions.isEmpty(); }
    public static CompletableFuture<Suggestions> empty() { return CompletableFuture.completedFuture(new Suggestions(List.of())); }

    /**
     * Each suggestion keeps its own range, whereas Brigadier widens all of them to one shared
     * range.
     */
    public static Suggestions create(String command, Collection<Suggestion> suggestions) {
        List<Suggestion> sorted = new ArrayList<>(new java.util.LinkedHashSet<>(suggestions));
        sorted.sort((a, b) -> a.getText().compareToIgnoreCase(b.getText()));
        return new Suggestions(sorted);
    }

    @Override public String toString() { return "Suggestions" + suggestions.stream().map(Suggestion::getText).toList(); }
}
