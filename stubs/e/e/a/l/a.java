// Stand-in for OkGo's HttpLoggingInterceptor under the obfuscated names the app calls. Request and reply lines
// and headers go through OkHttp's logging interceptor; at BODY, text bodies are logged too (binary ones, such as
// a download, are neither logged nor held in memory).
package e.e.a.l;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;

public class a implements Interceptor {
    /** print levels */
    public enum a_2 {
        BODY
    }

    private final Logger logger;
    private final HttpLoggingInterceptor lines;
    private volatile Level colorLevel = Level.INFO;
    private volatile boolean bodies;

    public a(String tag) {
        logger = Logger.getLogger(tag);
        lines = new HttpLoggingInterceptor(message -> logger.log(colorLevel, message));
    }

    /** setPrintLevel */
    public void a(a_2 level) {
        lines.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        bodies = level == a_2.BODY;
    }

    /** setColorLevel: the java.util.logging level the lines are logged at */
    public void a(Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (bodies && request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.log(colorLevel, "--> body: " + buffer.readString(StandardCharsets.UTF_8));
        }
        Response response = lines.intercept(chain);
        if (bodies && response.body() != null && isText(response.body().contentType())) {
            logger.log(colorLevel, "<-- body: " + response.peekBody(1 << 20).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        String t = type.type() + "/" + type.subtype();
        return type.type().equals("text") || t.contains("json") || t.contains("xml") || t.contains("x-www-form-urlencoded");
    }
}
