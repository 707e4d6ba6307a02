/*
 * Request manager that hands out GlideRequest builders in place of plain RequestBuilders. Every
 * builder starts in the overridden as, and the asDrawable and asBitmap casts succeed only because
 * the superclass builds those requests through that method. The load helpers start from a drawable
 * builder and set the model on it. setRequestOptions makes sure stored default options have the
 * GlideOptions type.
 */
package com.allenor.musicplayer.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.net.URL;

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder as(Class resourceClass) {
        // glide and context are fields inherited from RequestManager, and each call creates a new
        // builder.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    public RequestBuilder asBitmap() {
        // The superclass applies its Bitmap decoding options on top of a fresh Bitmap builder from
        // as(), so earlier state cannot leak between requests.
        return (GlideRequest) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    @Deprecated
    public RequestBuilder load(@Nullable URL model) {
        // Builds a drawable request first, then sets the URL model on that builder.
        GlideRequest request = (GlideRequest) asDrawable();
        return request.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        RequestBuilder builder = asDrawable();
        // load is called for its effect on the builder and its return value is dropped, so the
        // method returns the builder that asDrawable produced.
        builder.load(uri);
        return (GlideRequest) builder;
    }


    @NonNull
    @CheckResult
    @Override
    public RequestBuilder load(@Nullable @DrawableRes @RawRes
                                                    Integer resourceId) {
        return (GlideRequest) asDrawable().load(resourceId);
    }

    /**
     * Same steps as load(Uri), but since it is not an override it can declare
     * GlideRequest<Drawable> under its own name.
     */
    public GlideRequest<Drawable> loadDrawable(@Nullable Uri uri) {
        RequestBuilder builder = asDrawable();
        builder.load(uri);
        return (GlideRequest) builder;
    }

    public GlideRequest<Drawable> loadDrawable(@Nullable Integer resourceId) {
        // Example: loadDrawable(null) still builds a drawable request and passes null on as the
        // model.
        return (GlideRequest) asDrawable().load(resourceId);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Example: a plain RequestOptions with a placeholder is copied onto a new GlideOptions
        // before it is stored, so values passed through here are kept as GlideOptions.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
