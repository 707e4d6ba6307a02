// Replacement for com.androidnetworking.interfaces.JSONObjectRequestListener (Fast Android
// Networking, not served here): the answer of a request read as a JSON object, delivered on the
// main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
