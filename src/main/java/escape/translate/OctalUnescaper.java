/*
 * Decodes one backslash-octal escape starting at the given index, writes its char value, and
 * returns how many input chars it consumed, or 0 when no escape starts there.
 */
package escape.translate;

import java.io.IOException;
import java.io.Writer;

/**
 * Translates octal \\([0-3]?[0-7]?[0-7])|\\([4-7][0-7]?) (\0 to \377)
 * to UTF-8 char value
 *
 */
public class OctalUnescaper extends CharSequenceTranslator {

    @Override
    public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        final int remaining = input.length() - index - 1; // how many characters left, minus the backslash
        final StringBuilder builder = new StringBuilder();
        if (input.charAt(index) == '\\' && remaining > 0 && isOctalDigit(input.charAt(index + 1))) {
            builder.append(input.charAt(index + 1));

            if (remaining > 1 && isOctalDigit(input.charAt(index + 2))) {
                builder.append(input.charAt(index + 2));

                // A third digit is taken only after a leading 0 to 3, which keeps the value at
                // most octal 377 (255). For example, backslash 101 writes 65 and returns 4, while
                // backslash 400 reads only 40, writes 32 and returns 3.
                if (remaining > 2 && isZeroToThree(input.charAt(index + 1)) && isOctalDigit(input.charAt(index + 3))) {
                    builder.append(input.charAt(index + 3));
                }
            }
            out.write(Integer.parseInt(builder.toString(), 8));
            return 1 + builder.length();
        }
        return 0;
    }

    private boolean isOctalDigit(final char ch) {
        return ch >= '0' && ch <= '7';
    }

    private boolean isZeroToThree(final char ch) {
        return ch >= '0' && ch <= '3';
    }
}
