/*
 * Empty marker interface that FolderLoader takes and stores with its path.
 */
package com.allenor.musicplayer.ui.fragment.libary.presenter;

public interface FolderOfflineListenner {
}
