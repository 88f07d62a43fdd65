// Stand-in for Minecraft's text: literal or translated (with arguments), with formatting.
package net.minecraft;

import java.util.Arrays;

/**
 * Holds only content, arguments, a colour and bold, with no siblings or other style as in the
 * game's text; getString formats a translated key through the local Language, turning text
 * arguments into their strings first.
 */
public interface class_2561 {
    String getString();

    Mutable method_27661();

    static Mutable method_43471(String key) {
        return new Mutable(key, new Object[0], true);
    }

    static Mutable method_43469(String key, Object... args) {
        return new Mutable(key, args, true);
    }

    static Mutable method_43470(String text) {
        return new Mutable(text, new Object[0], false);
    }

    static Mutable method_43473() {
        return method_43470("");
    }

    final class Mutable implements class_2561 {
        private final String content;
        private final Object[] args;
        private final boolean translated;
        Integer color;
        boolean bold;

        private Mutable(String content, Object[] args, boolean translated) {
            this.content = content;
            this.args = args;
            this.translated = translated;
        }

        @Override
        public String getString() {
            if (!translated) {
                return content;
            }
            return Language.translate(content, Arrays.stream(args)
                    .map(arg -> arg instanceof class_2561 text ? text.getString() : arg)
                    .toArray());
        }

        @Override
        public Mutable method_27661() {
            Mutable copy = new Mutable(content, args, translated);
            copy.color = color;
            copy.bold = bold;
            return copy;
        }

        public Mutable method_27692(class_124 formatting) {
            if (formatting.color != null) {
                color = formatting.color;
            }
            bold |= formatting.bold;
            return this;
        }

        public Mutable method_27695(class_124... formattings) {
            for (class_124 formatting : formattings) {
                method_27692(formatting);
            }
            return this;
        }

        @Override
        public String toString() {
            return getString();
        }
    }
}
