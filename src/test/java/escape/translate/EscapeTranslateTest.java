package escape.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import org.junit.Test;

public class EscapeTranslateTest {

    @Test
    public void escapesEveryCodePoint() {
        assertEquals("\\u0041\\u00E9\\u1F600", new UnicodeEscaper().translate("Aé\uD83D\uDE00"));
    }

    @Test
    public void escapesOnlyInsideOrOutsideARange() {
        assertEquals("a\\u0062\\u0063d", UnicodeEscaper.between('b', 'c').translate("abcd"));
        assertEquals("\\u0061bc\\u0064", UnicodeEscaper.outside('b', 'c').translate("abcd"));
        assertEquals("ab\\u00E9", UnicodeEscaper.above('z').translate("abé"));
        assertEquals("\\u0009ab", UnicodeEscaper.below(' ').translate("\tab"));
    }

    @Test
    public void unescapesUnicodeWithExtraUsAndPlus() {
        assertEquals("A-B-C", new UnicodeUnescaper().translate("\\u0041-\\uuu0042-\\u+0043"));
    }

    @Test
    public void refusesShortOrBadUnicodeEscapes() {
        UnicodeUnescaper unescaper = new UnicodeUnescaper();
        assertThrows(IllegalArgumentException.class, () -> unescaper.translate("x\\u00"));
        assertThrows(IllegalArgumentException.class, () -> unescaper.translate("\\u00G1"));
    }

    @Test
    public void unescapesOctal() {
        assertEquals("A\u00FF 0S4\\", new OctalUnescaper().translate("\\101\\377\\400\\1234\\"));
    }

    @Test
    public void dropsSurrogateCodePoints() {
        assertEquals("ab\uD83D\uDE00", new SurrogateRange().translate("a\uD800b\uDFFF\uD83D\uDE00"));
    }

    @Test
    public void zeroIndexTranslatorTakesTheWholeTextOnlyFromIndexZero() throws IOException {
        ZeroIndexTranslator upper = new ZeroIndexTranslator() {
            @Override
            void translateChars(CharSequence input, Writer out) throws IOException {
                out.write(input.toString().toUpperCase());
            }
        };
        assertEquals("ABC", upper.translate("abc"));
        assertThrows(IllegalArgumentException.class, () -> upper.translate("abc", 1, new StringWriter()));
    }
}
