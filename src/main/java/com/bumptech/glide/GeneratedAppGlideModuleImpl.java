package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.allenor.musicplayer.base.GlideRequests;
import com.allenor.musicplayer.base.MyAppGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor makes from the app's module (the build runs no annotation
 * processor): Glide finds this class by name, applies MyAppGlideModule through it, and builds
 * every request manager as a GlideRequests, so Glide.with gives the app's GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // When this returns true, Glide also loads modules declared in the manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    /**
     * This method and getRequestManagerFactory are package-private in GeneratedAppGlideModule,
     * which is why this class sits in Glide's package.
     */
    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // GlideRequests must keep a constructor taking the same arguments as RequestManager's.
        return GlideRequests::new;
    }
}
