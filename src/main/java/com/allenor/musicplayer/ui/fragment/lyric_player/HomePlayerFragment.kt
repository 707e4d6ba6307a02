/*
 * Hosts a swipeable two-page pager, with the player first and the lyrics second, and switches
 * between the pages when event bus messages arrive. onViewCreated builds the adapter, fills its
 * fragment and title lists in matching order, then attaches the transformer, the adapter and a
 * page indicator to the same pager. Both event handlers find the pager through requireView(), so
 * they need the view to exist when an event arrives.
 */
package com.allenor.musicplayer.ui.fragment.lyric_player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.allenor.musicplayer.R
import com.allenor.musicplayer.adapter.PagerAdapter
import com.allenor.musicplayer.base.BaseFragment
import com.allenor.musicplayer.bus.ChangePage
import com.allenor.musicplayer.bus.ShowLyric
import com.allenor.musicplayer.lyrics.LyricsFragment
import com.allenor.musicplayer.ui.fragment.lyric_player.player.FragmentPlayer
import com.allenor.musicplayer.widget.SwipeViewPager
import com.allenor.musicplayer.widget.ZoomOutPageTransformer
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePlayerFragment : BaseFragment() {
    /**
     * Assigned only in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: PagerAdapter

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun changePage(event: ChangePage) {
        // Sticky delivery can replay the last ChangePage on the main thread; requireView() throws
        // if the view is not created yet. Page 0 is the player, 1 the lyrics.
        requireView().findViewById<SwipeViewPager>(R.id.viewPagerHome).setCurrentItem(event.pos, true)
    }

    /**
     * The player page's lyrics button; not sticky, so a later start does not reopen the lyrics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showLyric(event: ShowLyric) {
        // A false flag does nothing, so this event never moves back to the player page.
        if (event.isShow) {
            requireView().findViewById<SwipeViewPager>(R.id.viewPagerHome).setCurrentItem(1, true)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built again on each view creation, so a recreated view gets a new adapter and new page
        // fragments.
        pagerAdapter = PagerAdapter(mFragmentManager)
        // Fragments and titles are appended in pairs so that index i in both lists describes the
        // same page. This order makes the player page 0 and the lyrics page 1, matching the
        // handlers above.
        pagerAdapter.mFragmentList.add(FragmentPlayer())
        pagerAdapter.mFragmentTitleList.add(getString(R.string.allenor_title_player))
        pagerAdapter.mFragmentList.add(LyricsFragment())
        pagerAdapter.mFragmentTitleList.add(getString(R.string.allenor_lyrics))

        requireView().findViewById<SwipeViewPager>(R.id.viewPagerHome).setPageTransformer(true, ZoomOutPageTransformer())
        requireView().findViewById<SwipeViewPager>(R.id.viewPagerHome).adapter = pagerAdapter
        // With two pages this is 1, so the page that is not shown stays alive instead of being
        // destroyed.
        requireView().findViewById<SwipeViewPager>(R.id.viewPagerHome).offscreenPageLimit = pagerAdapter.count - 1

        // Hard-coded to match the two pages added above; adding a page means changing this too.
        requireView().findViewById<PageIndicatorView>(R.id.pagerIndicator).count = 2
        requireView().findViewById<PageIndicatorView>(R.id.pagerIndicator).animationType = AnimationType.WORM
        requireView().findViewById<PageIndicatorView>(R.id.pagerIndicator).setViewPager(requireView().findViewById<SwipeViewPager>(R.id.viewPagerHome))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
