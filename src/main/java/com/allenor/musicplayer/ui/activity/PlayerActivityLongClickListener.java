package com.allenor.musicplayer.ui.activity;

import android.view.View;

/**
 * A single stateless instance that PlayerActivity sets on its bottom navigation items. Returning
 * true consumes the event, so no normal click follows it.
 */
public final class PlayerActivityLongClickListener implements View.OnLongClickListener {

  public static final PlayerActivityLongClickListener INSTANCE = new PlayerActivityLongClickListener();

  private PlayerActivityLongClickListener() {
    super();
  }

  @Override
  public final boolean onLongClick(View view) {
    return true;
  }
}
