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
        // -1 repeats the animation for as long as the view shows it
        this.repeatsLeft = numRepeatsWanted;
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
            // One restart per end while the count is above 0, so the animation plays
            // numRepeatsWanted + 1 times in all. Once the count reaches 0, further ends do nothing.
            if (repeatsLeft - 1 >= 0) {
                view.startAnimation(animation);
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
