// Replacement for com.androidnetworking.AndroidNetworking (Fast Android Networking, not served
// here): the GET requests of LoadingActivity, carried out by OkHttp (see ANRequest). Needs no
// initialize call.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
