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

/**
 * fragment must be a LyricsFragment; each access casts it again.
 */
class LyricSearchClickListener(
        private val id: Int,
        private val fragment: Any
) : View.OnClickListener {
    // id 0: look up lyrics for the entered song name; id 1: open a web search for the lyrics
    override fun onClick(view: View) {
        // Any id other than 0 or 1 throws.
        if (id != 0) {
            if (id != 1) {
                throw NullPointerException()
            }
            if (AppUtils.isOnline((fragment as LyricsFragment).context)) {
                // While playing online, the browser is opened directly and the search field is not
                // touched.
                if ((fragment as LyricsFragment).musicPlayerService != null && (fragment as LyricsFragment).musicPlayerService!!.IS_PLAYING_ONLINE) {
                    (fragment as LyricsFragment).openBrowser()
                } else {
                    AppUtils.closeKeyboard((fragment as LyricsFragment).requireView().findViewById<EditText>(R.id.edtNameSong))
                    (fragment as LyricsFragment).requireView().findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
                    // When the field is empty it is filled with the current song title, or left
                    // empty if there is no service or song.
                    if (TextUtils.isEmpty((fragment as LyricsFragment).requireView().findViewById<EditText>(R.id.edtNameSong).text)) {
                        (fragment as LyricsFragment).requireView().findViewById<EditText>(R.id.edtNameSong).setText((if ((fragment as LyricsFragment).musicPlayerService != null) (fragment as LyricsFragment).musicPlayerService!!.curentSong?.title else null))
                    }
                    // Read after the possible fill above, so the URL uses the title when the user
                    // typed nothing.
                    val mNameSong = (fragment as LyricsFragment).requireView().findViewById<EditText>(R.id.edtNameSong).text.toString()

                    (fragment as LyricsFragment).requireView().findViewById<LinearLayout>(R.id.loadingView).visibility = View.GONE
                    (fragment as LyricsFragment).requireView().findViewById<ConstraintLayout>(R.id.lyricsSearchView).visibility = View.VISIBLE

                    // The song name is URL-encoded as UTF-8 so spaces and symbols survive in the
                    // query; an empty name yields a bare "lyric+" search.
                    val url = "https://www.google.com/search?q=lyric+" + URLEncoder.encode(mNameSong, "UTF-8")

                    (fragment as LyricsFragment).startActivity(Intent((fragment as LyricsFragment).activity, BrowserLyricActivity::class.java).putExtra("URL_LYRIC", url).putExtra("SONG", if ((fragment as LyricsFragment).musicPlayerService != null) (fragment as LyricsFragment).musicPlayerService!!.curentSong else null))
                }
            } else {
                // Offline, both ids only show the no-internet message and start nothing.
                val str = (fragment as LyricsFragment).getString(R.string.allenor_no_internet)
                (fragment as LyricsFragment).mActivity?.showMessage(str)
            }
        } else {
            if (AppUtils.isOnline((fragment as LyricsFragment).context)) {
                // Only a non-empty name triggers a lookup; an empty field shows an input error
                // instead.
                val isSong = (fragment as LyricsFragment).requireView().findViewById<EditText>(R.id.edtNameSong).text.toString().isNotEmpty()
                if (isSong) {
                    if ((fragment as LyricsFragment).musicPlayerService != null && (fragment as LyricsFragment).musicPlayerService!!.IS_PLAYING_ONLINE) {
                        (fragment as LyricsFragment).openBrowser()
                    } else {
                        (fragment as LyricsFragment).findLyricOnline(true)
                    }
                } else {
                    AppUtils.error((fragment as LyricsFragment).context, (fragment as LyricsFragment).getString(R.string.allenor_input_name_song))
                }
            } else {
                val str2 = (fragment as LyricsFragment).getString(R.string.allenor_no_internet)
                (fragment as LyricsFragment).mActivity?.showMessage(str2)
            }
        }
    }

}
