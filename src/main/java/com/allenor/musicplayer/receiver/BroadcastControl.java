/*
 * Turns incoming broadcasts for the player's previous, next, play-pause and stop actions into
 * sticky Control events on the default EventBus, each carrying the same action string.
 */
package com.allenor.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allenor.musicplayer.bus.Control;

import org.greenrobot.eventbus.EventBus;

public class BroadcastControl extends BroadcastReceiver {
    public void onReceive(
            Context context,
            Intent intent) {
        // Only these four actions are forwarded, and any other action is ignored. Posting sticky
        // keeps the last Control event, so a subscriber that registers later still receives it.
        if (intent.getAction().equals("com.allenor.musicplayer.action.prive"))
            EventBus.getDefault().postSticky(new Control("com.allenor.musicplayer.action.prive"));
        else if (intent.getAction().equals("com.allenor.musicplayer.action.next"))
            EventBus.getDefault().postSticky(new Control("com.allenor.musicplayer.action.next"));
        else if (intent.getAction().equals("com.allenor.musicplayer.action.playpause"))
            EventBus.getDefault().postSticky(new Control("com.allenor.musicplayer.action.playpause"));
        else if (intent.getAction().equals("com.allenor.musicplayer.action.stop_music"))
            EventBus.getDefault().postSticky(new Control("com.allenor.musicplayer.action.stop_music"));
    }
}
