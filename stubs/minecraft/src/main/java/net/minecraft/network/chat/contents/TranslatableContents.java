// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat.contents.TranslatableContents): a translation key
// resolved through Language (or the fallback), `%s` / `%1$s` filled with the arguments; Component arguments keep
// their own styles.
package net.minecraft.network.chat.contents;

import java.util.*;
import java.util.regex.*;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.*;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() { return key; }
    public Object[] getArgs() { return args; }

    /**
     * The key is looked up and parsed again on every visit. Vanilla caches the parts and redoes
     * them only when the Language instance changes, so the text is the same but the work is
     * repeated.
     */
    private List<FormattedText> decompose() {
        Language language = Language.getInstance();
        String format = fallback != null ? language.getOrDefault(key, fallback) : language.getOrDefault(key);
        try {
            List<FormattedText> parts = new ArrayList<>();
            Matcher m = FORMAT_PATTERN.matcher(format);
            int next = 0, pos = 0;
            while (m.find(pos)) {
                if (m.start() > pos) parts.add(FormattedText.of(format.substring(pos, m.start())));
                String type = m.group(2);
                String whole = format.substring(m.start(), m.end());
                if ("%".equals(type) && "%%".equals(whole)) {
                    parts.add(FormattedText.of("%"));
                } else if ("s".equals(type)) {
                    String index = m.group(1);
                    int i = index != null ? Integer.parseInt(index) - 1 : next++;
                    parts.add(argument(i));
                } else {
                    throw new IllegalArgumentException("Unsupported format: '" + whole + "'");
                }
                pos = m.end();
            }
            if (pos < format.length()) parts.add(FormattedText.of(format.substring(pos)));
            return parts;
        } catch (IllegalArgumentException e) {
            return List.of(FormattedText.of(format));
        }
    }

    private FormattedText argument(int index) {
        if (index < 0 || index >= args.length) throw new IllegalArgumentException("Invalid index " + index + " requested for " + key);
        Object arg = args[index];
        return arg instanceof Component c ? c : FormattedText.of(arg == null ? "null" : arg.toString());
    }

    public <T> Optional<T> visit(FormattedText.ContentConsumer<T> consumer) {
        for (FormattedText part : decompose()) {
            Optional<T> r = part.visit(consumer);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) {
        for (FormattedText part : decompose()) {
            Optional<T> r = part.visit(consumer, style);
            if (r.isPresent()) return r;
        }
        return Optional.empty();
    }

    @Override public boolean equals(Object o) {
        return o instanceof TranslatableContents t && key.equals(t.key) && Objects.equals(fallback, t.fallback) && Arrays.equals(args, t.args);
    }

    @Override public int hashCode() { return Objects.hash(key, fallback, Arrays.hashCode(args)); }
    @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
