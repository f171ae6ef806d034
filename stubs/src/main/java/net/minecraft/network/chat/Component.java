// Stand-in for Minecraft's Component (Minecraft is not served here): literal or translatable text
// with appended siblings; getString resolves keys through Language. No renderer runs, so styles
// are accepted and not kept.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {

    private final String text;
    /** Null for literal text, otherwise the arguments of the translation key in text. */
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public Component withStyle(ChatFormatting... formats) {
        return this;
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component copy() {
        Component c = new Component(text, args);
        siblings.forEach(s -> c.siblings.add(s.copy()));
        return c;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : translate());
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String translate() {
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            return String.format(Language.get(text), resolved);
        } catch (IllegalFormatException e) {
            return Language.get(text);
        }
    }
}
