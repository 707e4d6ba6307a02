// Replacement for com.androidnetworking.common.ANRequest (Fast Android Networking, not served
// here): a GET request built as LoadingActivity builds it, sent through OkHttp, its answer read as
// a JSON object and handed to the listener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    // One client for every request, so they share its connections and threads.
    private static OkHttpClient client;

    private final String url;
    private final Object tag;

    private ANRequest(GetRequestBuilder builder) {
        url = builder.url;
        tag = builder.tag;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request.Builder request;
        try {
            request = new Request.Builder().url(url).get();
        } catch (IllegalArgumentException e) {
            deliverError(main, listener, new ANError(e));
            return;
        }
        if (tag != null) {
            request.tag(tag);
        }
        client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(main, listener, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // A failing status reaches the listener here as a message alone, whereas
                        // the library's ANError also carries the status code and the response body
                        // for the listener to read.
                        deliverError(main, listener, new ANError("HTTP " + response.code()));
                        return;
                    }
                    final JSONObject json = new JSONObject(body.string());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(json);
                        }
                    });
                } catch (IOException | JSONException e) {
                    deliverError(main, listener, new ANError(e));
                }
            }
        });
    }

    private static void deliverError(Handler main, final JSONObjectRequestListener listener, final ANError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    public static class GetRequestBuilder {
        private final String url;
        private Object tag;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** OkHttp has no priorities: requests run in the order they are sent. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
