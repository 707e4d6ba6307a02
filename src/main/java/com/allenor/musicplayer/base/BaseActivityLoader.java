package com.allenor.musicplayer.base;

/**
 * Base screen that loads its list through loader(); the screen decides when to call it, e.g. in
 * onCreate once its views are bound.
 */
public abstract class BaseActivityLoader extends BaseActivity {

    /**
     * Starts loading the screen's data; does nothing unless overridden.
     */
    public void loader() {
    }
}
