/*
 * Countdown for the player service's sleep timer. Each tick writes the remaining time to the
 * service's timer label. The finish step clears that label, resets the stored timer preferences
 * and calls playSong while the player is set to play.
 */
package com.allenor.musicplayer.service;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.utils.AppUtils;

public class MusicPlayerServiceSleepTimer extends CountDownTimer {

    public final MusicPlayerService service;

    /**
     * millisInFuture is the total countdown and countDownInterval the spacing between onTick
     * calls, both in milliseconds.
     */
    public MusicPlayerServiceSleepTimer(MusicPlayerService myService, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        service = myService;
    }

    @Override
    public void onTick(long millisUntilFinished) {


        // millisUntilFinished is the time left; the label is refreshed on every tick while a timer
        // view is attached.
        String text = service.getString(R.string.allenor_txt_turn_offtimmer) + ": " + AppUtils.convertDuration(millisUntilFinished);
        TextView tvTimmer = service.tv_timmer;
        if (tvTimmer != null)
            tvTimmer.setText(text );

    }

    @Override
    public void onFinish() {
        if (service.tv_timmer != null)
            service.tv_timmer.setText("");
        // Sets the timer-off flag to false and the stored timer to 0, so the saved state no longer
        // shows a running timer.
        SharedPreferences.Editor editorTimmer = service.preferenceUtils.mPref.edit();
        editorTimmer.putBoolean("com.allenor.musicplayer.PREF_TIMEOFF", false);
        editorTimmer.apply();
        service.preferenceUtils.mPref.edit().putInt("com.allenor.musicplayer.TIMER", 0).apply();
        // Nothing is called when there is no player or when it is not set to play.
        if (service.mExoPlayer   != null && service.mExoPlayer.getPlayWhenReady())
            service.playSong();
    }


}
