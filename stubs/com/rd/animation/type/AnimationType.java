// Replacement for com.rd.animation.type.AnimationType (not served here): how PageIndicatorView
// moves its selected dot. NONE jumps from dot to dot; WORM stretches the selected dot towards the
// next one as the pager is dragged, as HomePlayerFragment sets it.
package com.rd.animation.type;

/**
 * Only NONE and WORM; the library has more types, such as COLOR and SLIDE.
 */
public enum AnimationType {
    NONE, WORM
}
