/*
 * Generic AsyncTaskLoader base that only passes the context on; subclasses implement
 * loadInBackground to produce T.
 */
package com.allenor.musicplayer.base;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

//Base Class Async task loader
public abstract class BaseAsyncTaskLoader<T> extends AsyncTaskLoader<T> {

    public BaseAsyncTaskLoader(Context context) {
        super(context);
    }
}
