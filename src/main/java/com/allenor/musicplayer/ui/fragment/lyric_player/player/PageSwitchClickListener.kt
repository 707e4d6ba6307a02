/*
 * Turns a click into a sticky EventBus post: id 0 posts ChangePage(0), id 1 posts ShowLyric(true),
 * and any other id throws NullPointerException. Sticky events stay cached, so subscribers that
 * register later with sticky delivery still receive the last one.
 */
package com.allenor.musicplayer.ui.fragment.lyric_player.player

import android.view.View

import com.allenor.musicplayer.bus.ChangePage
import com.allenor.musicplayer.bus.ShowLyric

import org.greenrobot.eventbus.EventBus

class PageSwitchClickListener(
    private val id: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (id != 0) {
            if (id != 1) {
                throw NullPointerException()
            }
            EventBus.getDefault().postSticky(ShowLyric(true))
        } else {
            EventBus.getDefault().postSticky(ChangePage(0))
        }
    }

    /**
     * Shared instances: SHOW_PLAYER switches to page 0, SHOW_LYRIC shows lyrics.
     */
    companion object {
        @JvmField
        val SHOW_PLAYER = PageSwitchClickListener(0)
        @JvmField
        val SHOW_LYRIC = PageSwitchClickListener(1)

    }
}
