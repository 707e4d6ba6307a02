package com.allenor.musicplayer.listener;

/**
 * Holds the search screen that SugestionsAdapter hands a tapped suggestion to.
 */
public class OnClickedItemSearchListener {
    public OnItemClickedSearch onItemClicked;

    public OnClickedItemSearchListener(OnItemClickedSearch onItemClicked) {
        // The screen is kept as given; null is not checked here.
        this.onItemClicked = onItemClicked;
    }
}
