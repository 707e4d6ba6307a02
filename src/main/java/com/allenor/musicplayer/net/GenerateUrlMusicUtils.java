/*
 * Looks up a playable audio URL for one track and collects its related tracks, then reports the
 * result through sticky EventBus events. getUrlAudio records the track, then builds a lookup that
 * tries cached stream info before the network and saves network results to the cache. It runs that
 * lookup on the io scheduler and hands the result to pareRecomend, or any error to handleError, on
 * the main thread. Both paths clear the listener's parseRunning flag, so listener must be a
 * MusicPlayerService or the cast throws. They then post either MusicPlayServiceUrl or
 * MusicPlayServiceUrlFailed.
 */
package com.allenor.musicplayer.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.allenor.musicplayer.bus.MusicPlayServiceUrl;
import com.allenor.musicplayer.bus.MusicPlayServiceUrlFailed;
import com.allenor.musicplayer.listener.GenerateUrlListener;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.utils.ConfigApp;
import com.allenor.musicplayer.utils.ExtractorHelper;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfo;

public class GenerateUrlMusicUtils {
    public Context context;
    public GenerateUrlListener listener;
    /**
     * The track this instance resolves; its answer carries it, so the service can tell a late
     * answer for an older track from the current one.
     */
    public String urlVideo;

    @SuppressLint("CheckResult")
    public void getUrlAudio(AudioExtract audioExtract) {
        final int dataType = ConfigApp.getInstance(context).getDataType();
        String url = audioExtract.urlVideo;
        urlVideo = url;
        ExtractorHelper.checkServiceId(dataType);
        InfoItem.InfoType type = InfoItem.InfoType.STREAM;
        // fromCallable runs nothing now; the fetch happens only when subscribed to, on the io
        // thread chosen by subscribeOn.
        Single<StreamInfo> loadFromNetwork = Single.fromCallable(() -> ExtractorHelper.fetchStreamInfo(dataType, url));
        ExtractorHelper.checkServiceId(dataType);
        // Stores a fresh network result so that a later call for the same URL is served from the
        // cache.
        Single<StreamInfo> actualLoad = loadFromNetwork.doOnSuccess(ExtractorHelper::cacheInfoOnSuccess);
        ExtractorHelper.checkServiceId(dataType);
        // defer puts the cache lookup off until subscription, so it also runs on the io thread and
        // not on the caller's.
        Maybe<StreamInfo> loadFromCache = Maybe.defer(
                () -> ExtractorHelper.loadCachedInfo(dataType, url, type));
        // cached info wins, the network is only asked when nothing is cached
        Maybe.concat(loadFromCache, actualLoad.toMaybe()).firstElement().toSingle()
                .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).doOnEvent((streamInfo, throwable) -> {
        }).subscribe(this::pareRecomend,this::handleError);
    }

    /**
     * The throwable is ignored, and the boolean result is discarded when this is used as the
     * subscribe error callback.
     */
    public boolean handleError(Throwable e) {
        ((MusicPlayerService)listener).parseRunning = false;
        EventBus.getDefault().postSticky(new MusicPlayServiceUrlFailed(true));
        return true;
    }

    /**
     * Only the first audio stream's URL is used, and a null or empty stream list counts as a
     * failure. Related items with a duration of 0 or less are dropped: durations 0 and 245 keep
     * only the 245 item.
     */
    public final void pareRecomend(StreamInfo streamInfo) {
        if(streamInfo.audioStreams != null) {
            if (!streamInfo.audioStreams.isEmpty()){
                ArrayList<AudioExtract> audioExtractArrayList = new ArrayList<>();
                String url = streamInfo.audioStreams.get(0).url;
                for (AudioExtract audioExtract : SearchUtils.parser(streamInfo.relatedStreams)) {
                    if (audioExtract.duration > 0) {
                        audioExtractArrayList.add(audioExtract);
                    }
                }
                ((MusicPlayerService)listener).parseRunning = false;
                // Posts the track URL saved in getUrlAudio, so a receiver can match this answer to
                // the track it asked for.
                EventBus.getDefault().postSticky(new MusicPlayServiceUrl(urlVideo, url, audioExtractArrayList));
            }else{
                handleError(new Throwable());
            }
        }else{
            handleError(new Throwable());
        }
    }


    public GenerateUrlMusicUtils(Context context, GenerateUrlListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
