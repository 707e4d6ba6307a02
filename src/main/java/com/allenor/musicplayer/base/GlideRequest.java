package com.allenor.musicplayer.base;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.net.URL;
import java.util.ArrayList;

/**
 * Extension of {@link RequestBuilder} to provide better auto-complete for common options and to
 * enable Glide specific options in Generated API classes.
 *
 * @param <TranscodeType> The type of resource to retrieve when the request completes.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    public GlideRequest(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public BaseRequestOptions apply(@NonNull BaseRequestOptions requestOptions) {
        // This delegates to apply_2 rather than super.apply, so both entry points share one path
        // and a later override of apply_2 affects both.
        return (GlideRequest) super.apply_2(requestOptions);
    }

    @Override
    public RequestBuilder apply_2(BaseRequestOptions requestOptions) {
        return (GlideRequest) super.apply_2(requestOptions);
    }

    /**
     * A null listener is ignored, and the list is created lazily on the first non-null one.
     * Duplicates are kept, so adding the same listener twice registers it twice.
     */
    @Override
    public RequestBuilder addListener(
            @Nullable RequestListener requestListener) {
        if (requestListener != null) {
            if (requestListeners == null) {
                requestListeners = new ArrayList<>();
            }
            requestListeners.add(requestListener);
        }
        return this;
    }

    /**
     * This stores the Uri directly and marks the model as set, without going through the
     * superclass load, so any option handling there is skipped for Uri models.
     */
    @Override
    public RequestBuilder load(@Nullable Uri uri) {
        this.model = uri;
        isModelSet = true;
        return this;
    }

    @Override
    public RequestBuilder load(@Nullable Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    /**
     * A null model is accepted and still counts as set, so the request runs with a null model
     * rather than being treated as unconfigured.
     */
    @Override
    public RequestBuilder load(@Nullable Object model) {
        this.model = model;
        isModelSet = true;
        return this;
    }

    @Override
    @Deprecated
    public RequestBuilder load(@Nullable URL url) {
        this.model = url;
        isModelSet = true;
        return this;
    }

    @Override
    public BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(Key signature) {
        return (GlideRequest) super.signature(signature);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    @Override
    public BaseRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    /**
     * The copy keeps the builder's runtime class, so the cast to the generic type is sound. Later
     * changes to the copy do not alter this builder's own fields.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    /**
     * This is the same as diskCacheStrategy but keeps the generic type in its return, so callers
     * can chain without a raw cast.
     */
    public GlideRequest<TranscodeType> diskCacheStrategy_2(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }
}
