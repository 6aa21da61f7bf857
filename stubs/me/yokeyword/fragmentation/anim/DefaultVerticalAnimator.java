/* Stand-in for the Fragmentation library: fragments slide in from the bottom and back out downwards. */
package me.yokeyword.fragmentation.anim;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class DefaultVerticalAnimator extends FragmentAnimator {

    private static final long DURATION = 300L;

    @Override
    public Animation create(boolean enter) {
        // One animation serves both push and pop, unlike the library's four separate animation
        // resources.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, enter ? 1f : 0f, Animation.RELATIVE_TO_SELF, enter ? 0f : 1f);
        animation.setDuration(DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}
