package app.resources;

import android.animation.Animator;

/**
 * Wraps an Animator in a Runnable so its start can be posted or run later.
 */
public final class AnimatorStarter implements Runnable {
    public final Animator animator;

    public AnimatorStarter(Animator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.start();
    }
}
