/*
 * Checks whether the device has a connected active network each time a broadcast arrives, and
 * publishes the result as a sticky NetworkChange event on the default EventBus. A
 * NullPointerException from the lookup or from the post is caught and logged, so the receiver does
 * not crash.
 */
package com.allenor.musicplayer.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.allenor.musicplayer.bus.NetworkChange;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(
            Context context,
            Intent intent) {
        boolean isConnected;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context
                            .getSystemService(
                                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork
                    = cm.getActiveNetworkInfo();
            // No active network (null) counts as disconnected, and so does a network that exists
            // but is not connected.
            isConnected
                    = activeNetwork != null
                    && activeNetwork.isConnected();
        } catch (NullPointerException e) {
            // a missing connectivity service counts as offline
            e.printStackTrace();
            isConnected = false;
        }
        try {
            // Sticky posting keeps only the latest NetworkChange, so subscribers that register
            // later see the current state rather than an older one.
            if (isConnected)
                EventBus.getDefault()
                        .postSticky(new NetworkChange(true));
            else EventBus.getDefault()
                    .postSticky(new NetworkChange(false));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
