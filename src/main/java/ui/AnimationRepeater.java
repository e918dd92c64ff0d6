package ui;

import android.view.View;
import android.view.animation.Animation;

public class AnimationRepeater implements Animation.AnimationListener {

    private View view;
    private Animation animation;
    private int repeatsLeft;

    public AnimationRepeater(View view, Animation animation, int numRepeatsWanted) {
        this.view = view;
        this.animation = animation;
        // The requested count is ignored; the animation always repeats three times
        this.repeatsLeft = 3;
    }

    public void start() {
        view.startAnimation(animation);
        // The listener goes on the same Animation instance that the later restarts reuse.
        animation.setAnimationListener(this);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (repeatsLeft == -1) {
            view.startAnimation(animation);
        } else {
            // Starting from 3, restarts happen at 3, 2 and 1, so the animation plays four times in
            // all. Once the count reaches 0, further ends do nothing.
            if (repeatsLeft - 1 >= 0) {
                this.animation.start();
                --repeatsLeft;
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
