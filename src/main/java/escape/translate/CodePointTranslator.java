package escape.translate;

import java.io.IOException;
import java.io.Writer;

/** A translator that looks at one code point at a time. */
public abstract class CodePointTranslator extends CharSequenceTranslator {

    @Override
    public final int translate(final CharSequence input, final int index, final Writer out) throws IOException {
        return translate(Character.codePointAt(input, index), out) ? 1 : 0;
    }

    /** @return true when the code point was handled (written, or dropped on purpose) */
    public abstract boolean translate(int codepoint, Writer out) throws IOException;
}
