/* Stand-in for the Fragmentation library: the animations of a fragment coming in and going out. */
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;

public class FragmentAnimator {

    /** The animation for the fragment entering (enter) or leaving; null for none (this base: none). */
    public Animation create(boolean enter) {
        return null;
    }
}
