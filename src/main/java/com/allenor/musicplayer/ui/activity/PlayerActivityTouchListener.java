package com.allenor.musicplayer.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A single stateless instance that PlayerActivity sets on its shuffle button. Returning false lets
 * the view still handle the event, such as clicks or scrolling.
 */
public final class PlayerActivityTouchListener implements View.OnTouchListener {

  public static final PlayerActivityTouchListener INSTANCE = new PlayerActivityTouchListener();

  private PlayerActivityTouchListener() {
    super();
  }

  @Override
  public final boolean onTouch(
          View view,
          MotionEvent motionEvent) {
    return false;
  }
}
