/*
 * Declares an app-level Glide module that overrides nothing, keeping AppGlideModule's behavior.
 */
package com.allenor.musicplayer.base;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
