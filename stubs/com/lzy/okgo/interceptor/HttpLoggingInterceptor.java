// Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo.interceptor.HttpLoggingInterceptor). Request and reply
// lines and headers go through OkHttp's logging interceptor; at BODY, text bodies are logged too (binary ones, such
// as a download, are neither logged nor held in memory).
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    /** print levels */
    public enum Level {
        BODY
    }

    private final Logger logger;
    private final okhttp3.logging.HttpLoggingInterceptor lines;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;
    private volatile boolean bodies;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
        lines = new okhttp3.logging.HttpLoggingInterceptor(message -> logger.log(colorLevel, message));
    }

    public void setPrintLevel(Level level) {
        lines.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS);
        bodies = level == Level.BODY;
    }

    /** the java.util.logging level the lines are logged at */
    public void setColorLevel(java.util.logging.Level level) {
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
