/*
 * Holds one process-wide Volley RequestQueue, created lazily from the application context.
 * getInstance is synchronized and builds the instance on its first call. The constructor stores
 * the context in the static mContext, and getRequestQueue reads mContext when it first creates the
 * queue. Requests then go through addToRequestQueue.
 */
package com.allenor.musicplayer.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class VolleySingleton {

    public static VolleySingleton mInstance;
    public RequestQueue mRequestQueue;
    public static Context mContext;

    public VolleySingleton(Context context) {
        mContext = context;
        mRequestQueue = getRequestQueue();

    }
    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized VolleySingleton getInstance(Context context) {

        if(mInstance == null) {

            mInstance = new VolleySingleton(context);

        }
        return mInstance;

    }
    public RequestQueue getRequestQueue() {

        // The queue is null only during the constructor's first call, so each instance builds its
        // queue once.
        if (mRequestQueue == null) {

            // getApplicationContext() is key, it keeps you from leaking the

            // Activity or BroadcastReceiver if someone passes one in.

            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());

        }
        return mRequestQueue;

    }
    public void addToRequestQueue(StringRequest req) {

        getRequestQueue().add(req);

    }
}
