/* Stand-in for the Fragmentation library: a Fragment that takes its enter/exit animation from a FragmentAnimator. */
package me.yokeyword.fragmentation;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {

    /** The animator for this fragment's transitions; null: only what the transaction asks for. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // An animation the transaction names itself wins; otherwise the fragment's animator is used.
        if (nextAnim == 0) {
            FragmentAnimator animator = onCreateFragmentAnimator();
            if (animator != null) {
                return animator.create(enter);
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
