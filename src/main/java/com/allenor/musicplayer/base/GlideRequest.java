/*
 * Extends Glide's request builder so builder calls made through this app's request types mostly
 * keep the GlideRequest type. GlideRequests creates each instance, and the model, options and
 * listeners set on it live in the superclass. Each override forwards to the superclass and casts
 * the result, so no override changes what Glide does. Several overrides return the raw
 * RequestBuilder type, so chaining after them needs a cast back to GlideRequest to reach the typed
 * signatures.
 */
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

/**
 * Extension of {@link RequestBuilder} to provide better auto-complete for common options and to
 * enable Glide specific options in Generated API classes.
 *
 * @param <TranscodeType> The type of resource to retrieve when the request completes.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {

    /**
     * In this code only GlideRequests.as calls this, passing itself as the manager and the wanted
     * resource class as transcodeClass.
     */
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
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // This delegates to applyOptions rather than super.apply, so both entry points share one
        // path and a later override of applyOptions affects both.
        return (GlideRequest<TranscodeType>) applyOptions(requestOptions);
    }

    /**
     * The superclass result is cast to GlideRequest before it is widened to RequestBuilder, so a
     * result of another class fails here with ClassCastException rather than later in the chain.
     */
    public RequestBuilder applyOptions(BaseRequestOptions requestOptions) {
        return (GlideRequest) super.apply(requestOptions);
    }

    @Override
    public RequestBuilder addListener(
            @Nullable RequestListener requestListener) {
        // A null listener is passed through as is, and the raw return type means further chaining
        // loses TranscodeType.
        return (GlideRequest) super.addListener(requestListener);
    }

    /**
     * The superclass load stores the Uri and marks the model as set, with no option handling for
     * Uri models.
     */
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public RequestBuilder load(@Nullable Integer resourceId) {
        // The Integer is an Android resource id; it is forwarded as the model with no checks here.
        return (GlideRequest) super.load(resourceId);
    }

    @Override
    public RequestBuilder load(@Nullable Object model) {
        // Any model type reaches the superclass unchanged; which models load depends on the
        // loaders registered with Glide.
        return (GlideRequest) super.load(model);
    }

    @Override
    @Deprecated
    public RequestBuilder load(@Nullable URL url) {
        // Still overridden despite the deprecation so the URL overload stays on the raw builder
        // type, consistent with the other model loads.
        return (GlideRequest) super.load(url);
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class resourceClass) {
        // Because the Class parameter is raw, no compile-time check ties resourceClass to
        // TranscodeType.
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (GlideRequest) super.downsample(strategy);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Sizes go straight to the superclass, which stores them as part of the request options.
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public GlideRequest<TranscodeType> set(Option option, Object value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key signature) {
        return (GlideRequest) super.signature(signature);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        return (GlideRequest) super.skipMemoryCache(skip);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        return (GlideRequest) super.useAnimationPool(flag);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> clone() {
        // The copy keeps this class and TranscodeType, so it can be changed without affecting the
        // original builder.
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Forwards to the same superclass setter as typedDiskCacheStrategy; the two differ only in
        // how the result is cast.
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    public GlideRequest<TranscodeType> typedDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Same call as diskCacheStrategy, but the cast keeps TranscodeType, so callers get a fully
        // typed builder.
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
