package com.allenor.musicplayer.base;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;

/**
 * The extractor's Downloader: every request of the extractor runs here through OkHttp.
 */
public class DownloaderImpl extends Downloader {
    public static final String USER_AGENT
            = "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:91.0) Gecko/20100101 Firefox/91.0";

    /**
     * The downloader made last by BaseApplication.getDownloader.
     */
    public static DownloaderImpl instance;

    public OkHttpClient client;

    public DownloaderImpl(OkHttpClient.Builder builder) {
        // Only the read timeout is set here; every other setting comes from the builder the caller
        // passes.
        this.client = builder
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Sends the request with its headers (every value of a header is sent) and a desktop user
     * agent unless the request names its own. The body is read whole as text; any status code is
     * returned, only a failed connection throws.
     */
    @Override
    public Response execute(Request request) throws IOException {
        String httpMethod = request.httpMethod();
        String url = request.url();
        byte[] dataToSend = request.dataToSend();

        RequestBody requestBody = null;
        if (dataToSend != null) {
            // With no media type, OkHttp sends the bytes without a Content-Type header.
            requestBody = RequestBody.create(null, dataToSend);
        }

        // OkHttp rejects a POST with no body and a GET with a body, so dataToSend must suit the
        // method.
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder()
                .method(httpMethod, requestBody)
                .url(url)
                .addHeader("User-Agent", USER_AGENT);

        for (Map.Entry<String, List<String>> pair : request.headers().entrySet()) {
            String headerName = pair.getKey();
            List<String> headerValueList = pair.getValue();
            // An empty value list adds nothing for that name.
            if (headerValueList.size() > 1) {
                // Removes any earlier value, such as the default User-Agent, before each value is
                // added.
                requestBuilder.removeHeader(headerName);
                for (String headerValue : headerValueList) {
                    requestBuilder.addHeader(headerName, headerValue);
                }
            } else if (headerValueList.size() == 1) {
                // header() replaces rather than adds, so one User-Agent value overrides the
                // default.
                requestBuilder.header(headerName, headerValueList.get(0));
            }
        }

        // The response is closed after the body is read, including when reading throws.
        try (okhttp3.Response response = client.newCall(requestBuilder.build()).execute()) {
            ResponseBody body = response.body();
            // string() reads the whole body into memory at once.
            String responseBodyToReturn = body != null ? body.string() : null;
            // This is the URL after redirects, which OkHttp follows by default.
            String latestUrl = response.request().url().toString();
            return new Response(response.code(), response.message(), response.headers().toMultimap(),
                    responseBodyToReturn, latestUrl);
        }
    }
}
