/*
 * Narrows the return type of selected RequestOptions setters to GlideOptions so a chain of option
 * calls needs no casts where it is written. Each override forwards to the superclass and casts the
 * result, and all option state is held by the superclass. The casts succeed only while the
 * superclass hands back this instance or a copy of it, because Java cloning keeps the runtime
 * class.
 */
package com.allenor.musicplayer.base;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extension of {@link RequestOptions} to provide better auto-complete for common options and to
 * enable Glide specific options in Generated API classes.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Starts from the superclass defaults; GlideRequests.setRequestOptions creates one here and
     * copies plain options onto it.
     */
    public GlideOptions() {
    }

    @Override
    public GlideOptions apply(BaseRequestOptions<?> other) {
        // The result comes from this receiver, not from other, so the cast holds even when other
        // is a plain RequestOptions.
        return (GlideOptions) super.apply(other);
    }

    @Override
    public GlideOptions autoClone() {
        // Once auto-clone is on, later setters may work on a copy, so callers must keep using the
        // returned object rather than the old reference.
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions clone() {
        // The copy keeps the GlideOptions class, so it can be changed without altering the options
        // it came from.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions set(Option option, Object value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions signature(Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    public GlideOptions override(int width, int height) {
        // Width and height pass through unchanged, and the superclass decides what any special
        // values mean.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    public GlideOptions error(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public GlideOptions decode(Class clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @Override
    public GlideOptions useAnimationPool(boolean value) {
        return (GlideOptions) super.useAnimationPool(value);
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        // Like every setter here, it returns the superclass result cast back to this type so
        // chaining keeps the narrow type.
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Sets the lock flag through the superclass lock and returns this. Once locked, changes through
     * the superclass setters are expected to require autoClone first.
     */
    @Override
    @SuppressWarnings({"cast", "RedundantCast", "unchecked"})
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }
}
