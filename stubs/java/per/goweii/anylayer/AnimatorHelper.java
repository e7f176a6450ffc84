// Stand-in for AnyLayer 3.x (per.goweii.anylayer): a small working replacement with only the members this app calls.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Slide-from-bottom plus fade animators. */
public final class AnimatorHelper {
    private AnimatorHelper() {}

    public static Animator createBottomAlphaInAnim(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "translationY", target.getHeight(), 0f),
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
        return set;
    }

    public static Animator createBottomAlphaOutAnim(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "translationY", 0f, target.getHeight()),
                ObjectAnimator.ofFloat(target, "alpha", 1f, 0f));
        return set;
    }
}
