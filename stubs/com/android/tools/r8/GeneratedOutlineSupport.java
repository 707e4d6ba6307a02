// Stand-in for the class that the R8 shrinker generates (not a library): the StringBuilder outlines
// that bus/ChangePage, LyricEvent and ShowLyric call.
package com.android.tools.r8;

public final class GeneratedOutlineSupport {
    private GeneratedOutlineSupport() {
    }

    public static StringBuilder outline11(String start) {
        return new StringBuilder(start);
    }

    public static String outline8(StringBuilder builder, int value, String end) {
        return builder.append(value).append(end).toString();
    }
}
