// Stand-in for the obfuscated Base64 encoder h.a.a.d.a0 of an outside library: a() gives the
// standard (padded, "+/" alphabet) encoder, c(bytes) encodes. Hands on to java.util.Base64.
package h.a.a.d;

import java.util.Base64;

public class a0 {
    private static final a0 STANDARD = new a0();

    public static a0 a() {
        return STANDARD;
    }

    public String c(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
