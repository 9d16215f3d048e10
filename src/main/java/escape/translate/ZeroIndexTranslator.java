/*
 * Base for translators that handle the whole input in one pass: translate accepts only index 0,
 * hands everything to translateChars, and reports the input's code point count as the amount
 * consumed.
 */
package escape.translate;

import java.io.IOException;
import java.io.Writer;

abstract class ZeroIndexTranslator extends CharSequenceTranslator {

	@Override
	public int translate(final CharSequence input, final int index, final Writer out) throws IOException {
		if (index != 0) {
			throw new IllegalArgumentException(this.className()
					+ ".translate(final CharSequence input, final int index, final Writer out)"
					+ " can not handle a non-zero index.");
		}
		this.translateChars(input, out);
		// Counts code points rather than chars, so a surrogate pair counts as one.
		return Character.codePointCount(input, index, input.length());
	}

	private String className() {
		final Class clazz = this.getClass();
		return clazz.isAnonymousClass() ? clazz.getName() : clazz.getSimpleName();
	}

	abstract void translateChars(final CharSequence input, final Writer out) throws IOException;
}
