package com.allenor.musicplayer.listener;

/**
 * Holds the screen that RequestSugestion hands parsed suggestions to.
 */
public class SusguestionListerner {
    public SugestionsInterface sugestionsInterface;

    public SusguestionListerner(SugestionsInterface sugestionsInterface) {
        // Kept in a public field so RequestSugestion can call the screen back.
        this.sugestionsInterface = sugestionsInterface;
    }
}
