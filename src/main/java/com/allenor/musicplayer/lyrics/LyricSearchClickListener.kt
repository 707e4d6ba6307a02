/*
 * Handles the two lyric-search buttons of LyricsFragment, chosen by id. Both check connectivity
 * first and show the no-internet message when offline, and both hand off to the fragment's
 * openBrowser when the service reports online playback. Otherwise id 0 needs a non-empty song name
 * and calls findLyricOnline(true). Id 1 fills an empty name from the current song, hides the
 * scroll and loading views, shows the search view and starts BrowserLyricActivity with a search
 * URL and the current song. Every view lookup goes through requireView, so clicks must arrive
 * while the fragment's view exists.
 */
package com.allenor.musicplayer.lyrics

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.allenor.musicplayer.R
import com.allenor.musicplayer.utils.AppUtils

import java.net.URLEncoder

class LyricSearchClickListener(
        private val id: Int,
        private val fragment: LyricsFragment
) : View.OnClickListener {
    // id 0: look up lyrics for the entered song name; id 1: open a web search for the lyrics
    override fun onClick(view: View) {
        if (id != 0) {
            if (id != 1) {
                // Any id other than 0 or 1 ends here with a NullPointerException.
                throw NullPointerException()
            }
            if (AppUtils.isOnline(fragment.context)) {
                if (fragment.musicPlayerService != null && fragment.musicPlayerService!!.IS_PLAYING_ONLINE) {
                    fragment.openBrowser()
                } else {
                    AppUtils.closeKeyboard(fragment.requireView().findViewById<EditText>(R.id.edtNameSong))
                    fragment.requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
                    if (TextUtils.isEmpty(fragment.requireView().findViewById<EditText>(R.id.edtNameSong).text)) {
                        // An empty field is filled from the current song's title; with no service
                        // or no song, setText(null) leaves it empty, so the search URL carries
                        // only the prefix.
                        fragment.requireView().findViewById<EditText>(R.id.edtNameSong).setText((if (fragment.musicPlayerService != null) fragment.musicPlayerService!!.curentSong?.title else null))
                    }
                    val nameSong = fragment.requireView().findViewById<EditText>(R.id.edtNameSong).text.toString()

                    fragment.requireView().findViewById<LinearLayout>(R.id.loadingView).visibility = View.GONE
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.lyricsSearchView).visibility = View.VISIBLE

                    // URLEncoder turns spaces into '+', e.g. "let it be" gives the query
                    // "lyric+let+it+be".
                    val url = "https://www.google.com/search?q=lyric+" + URLEncoder.encode(nameSong, "UTF-8")

                    // The SONG extra is the service's current song, or null when there is no
                    // service.
                    fragment.startActivity(Intent(fragment.activity, BrowserLyricActivity::class.java).putExtra("URL_LYRIC", url).putExtra("SONG", if (fragment.musicPlayerService != null) fragment.musicPlayerService!!.curentSong else null))
                }
            } else {
                val message = fragment.getString(R.string.allenor_no_internet)
                fragment.mActivity?.showMessage(message)
            }
        } else {
            if (AppUtils.isOnline(fragment.context)) {
                // Unlike id 1, an empty name is not filled in from the current song; it shows an
                // error prompt instead.
                val isSong = fragment.requireView().findViewById<EditText>(R.id.edtNameSong).text.toString().isNotEmpty()
                if (isSong) {
                    if (fragment.musicPlayerService != null && fragment.musicPlayerService!!.IS_PLAYING_ONLINE) {
                        fragment.openBrowser()
                    } else {
                        fragment.findLyricOnline(true)
                    }
                } else {
                    AppUtils.error(fragment.context, fragment.getString(R.string.allenor_input_name_song))
                }
            } else {
                val message = fragment.getString(R.string.allenor_no_internet)
                fragment.mActivity?.showMessage(message)
            }
        }
    }

}
