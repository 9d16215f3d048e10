package escape.translate;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Translates a text by handing it, from the first index on, to {@link #translate(CharSequence, int, Writer)};
 * where that consumes nothing, the code point there is copied unchanged.
 */
public abstract class CharSequenceTranslator {

    static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Translates the code points that start at {@code index}.
     *
     * @return how many code points were consumed, 0 when none
     */
    public abstract int translate(CharSequence input, int index, Writer out) throws IOException;

    public final String translate(final CharSequence input) {
        if (input == null) {
            return null;
        }
        final StringWriter writer = new StringWriter(input.length() * 2);
        try {
            translate(input, writer);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        return writer.toString();
    }

    public final void translate(final CharSequence input, final Writer out) throws IOException {
        int pos = 0;
        while (pos < input.length()) {
            final int consumed = translate(input, pos, out);
            if (consumed == 0) {
                final int codePoint = Character.codePointAt(input, pos);
                out.write(Character.toChars(codePoint));
                pos += Character.charCount(codePoint);
                continue;
            }
            for (int i = 0; i < consumed; i++) {
                pos += Character.charCount(Character.codePointAt(input, pos));
            }
        }
    }

    /** Upper-case hexadecimal digits of a code point. */
    public static String hex(final int codepoint) {
        return Integer.toHexString(codepoint).toUpperCase(Locale.ENGLISH);
    }
}
