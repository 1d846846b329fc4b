package android.support.wearable.view;

import android.animation.Animator;

/**
 * Stand-in for the wearable support library's SimpleAnimatorListener, which no registry here
 * serves: an AnimatorListener with empty callbacks whose end of a run that was not cancelled is
 * also reported as {@link #onAnimationComplete(Animator)}.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    private boolean mCanceled;

    @Override
    public void onAnimationStart(Animator animator) {
        mCanceled = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!mCanceled) {
            onAnimationComplete(animator);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        mCanceled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationComplete(Animator animator) {
    }
}
