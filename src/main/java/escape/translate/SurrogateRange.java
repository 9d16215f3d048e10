package escape.translate;

import java.io.IOException;
import java.io.Writer;

public class SurrogateRange extends CodePointTranslator {

	@Override
	public boolean translate(final int codepoint, final Writer out) throws IOException {
		// surrogate code points are reported as handled without writing anything, so they are dropped
		if (codepoint >= 0xd800 && codepoint <= 0xdfff) {
			return true;
		}
		return false;
	}
}
