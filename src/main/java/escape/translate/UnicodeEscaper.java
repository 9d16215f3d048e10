package escape.translate;

import java.io.IOException;
import java.io.Writer;

/**
 * Translates codepoints to their Unicode escaped value.
 *
 */
public class UnicodeEscaper extends CodePointTranslator {

    private final int start;
    private final int end;
    private final boolean inclusive;

    /**
     * <p>
     * Constructs a <code>UnicodeEscaper</code> for all characters.
     * </p>
     */
    public UnicodeEscaper() {
        this(0, Integer.MAX_VALUE, true);
    }

    /**
     * <p>
     * Constructs a <code>UnicodeEscaper</code> for the specified range. This is the underlying method for the
     * other constructors/builders. The <code>below</code> and <code>above</code> methods have the
     * <code>inclusive</code> as <code>false</code> since the <code>start</code> or <code>end</code> points are
     * excluded from escaping.
     * </p>
     *
     * @param start
     *            first codepoint in the range
     * @param end
     *            last codepoint in the range
     * @param inclusive
     *            true if start and end should be included
     */
    protected UnicodeEscaper(final int start, final int end, final boolean inclusive) {
        this.start = start;
        this.end = end;
        this.inclusive = inclusive;
    }

    /**
     * Constructs a <code>UnicodeEscaper</code> between the specified values (inclusive).
     *
     * @param codepointLow
     *            above which to escape
     * @param codepointHigh
     *            below which to escape
     * @return the newly created {@code UnicodeEscaper} instance
     */
    public static UnicodeEscaper between(final int codepointLow, final int codepointHigh) {
        return new UnicodeEscaper(codepointLow, codepointHigh, true);
    }

    /**
     * Constructs a <code>UnicodeEscaper</code> outside the specified values (exclusive).
     *
     * @param codepointLow
     *            below which to escape
     * @param codepointHigh
     *            above which to escape
     * @return the newly created {@code UnicodeEscaper} instance
     */
    public static UnicodeEscaper outside(final int codepointLow, final int codepointHigh) {
        return new UnicodeEscaper(codepointLow, codepointHigh, false);
    }

    /**
     * Constructs a <code>UnicodeEscaper</code> below the specified value (exclusive).
     *
     * @param codepoint
     *            below which to escape
     * @return the newly created {@code UnicodeEscaper} instance
     */
    public static UnicodeEscaper below(final int codepoint) {
        return outside(codepoint, Integer.MAX_VALUE);
    }

    /**
     * Constructs a <code>UnicodeEscaper</code> above the specified value (exclusive).
     *
     * @param codepoint
     *            above which to escape
     * @return the newly created {@code UnicodeEscaper} instance
     */
    public static UnicodeEscaper above(final int codepoint) {
        return outside(0, codepoint);
    }

    @Override
    public boolean translate(final int codepoint, final Writer out) throws IOException {
        if (this.inclusive) {
            if (codepoint < this.start || codepoint > this.end) {
                return false;
            }
        }
        else {
            if (codepoint >= this.start && codepoint <= this.end) {
                return false;
            }
        }

        if (codepoint > 0xffff) {
            out.write(this.unicodeEscape(codepoint));
        }
        else {
            out.write("\\u");
            out.write(HEX_DIGITS[codepoint >> 12 & 0xf]);
            out.write(HEX_DIGITS[codepoint >> 8 & 0xf]);
            out.write(HEX_DIGITS[codepoint >> 4 & 0xf]);
            out.write(HEX_DIGITS[codepoint & 0xf]);
        }
        return true;
    }

    /**
     * Converts the given codepoint to a hex string of the form {@code "\\uXXXX"}
     *
     * @param codepoint
     *            a Unicode code point
     * @return the hex string for the given codepoint
     */
    protected String unicodeEscape(final int codepoint) {
        return "\\u" + hex(codepoint);
    }
}
