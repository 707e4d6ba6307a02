package com.allenor.musicplayer.utils

import java.io.File
import java.io.FileFilter
import java.util.ArrayList
import java.util.regex.Pattern

/** Accepts files whose name fully matches any of the given patterns. */
class LyricsFileFilter(private val patterns: ArrayList<Pattern>) : FileFilter {

    /**
     * The whole file name must match, not just part of it. An empty pattern list accepts no file.
     */
    override fun accept(pathname: File) = patterns.find { it.matcher(pathname.name).matches() } != null
}
