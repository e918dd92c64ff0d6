/*
 * Checks that AnimationRepeater starts its animation on the view once, restarts it a given number
 * of times, and restarts it without end when given -1. A view subclass counts startAnimation
 * calls, and the tests call the end callback by hand, so each restart shows as a count and as the
 * view's current animation.
 */
package ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationRepeaterTest {

    /**
     * Counts each startAnimation call but still hands the animation to the view, so getAnimation
     * shows the latest start.
     */
    private static class CountingView extends View {
        int starts;

        CountingView() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void startAnimation(Animation animation) {
            starts++;
            super.startAnimation(animation);
        }
    }

    @Test
    public void restartsTheGivenNumberOfTimesThenStops() {
        CountingView view = new CountingView();
        Animation animation = new AlphaAnimation(0f, 1f);
        AnimationRepeater repeater = new AnimationRepeater(view, animation, 2);
        repeater.start();
        assertEquals(1, view.starts);
        // With a count of 2, each of the first two ends puts the animation back on the view; the
        // third end adds no start, leaving 1 initial start plus 2 restarts = 3.
        for (int end = 0; end < 2; end++) {
            // A drawn view's parent clears an ended animation before the end callback runs.
            view.clearAnimation();
            repeater.onAnimationEnd(animation);
            assertEquals(animation, view.getAnimation());
        }
        repeater.onAnimationEnd(animation);
        assertEquals(3, view.starts);
    }

    @Test
    public void minusOneRestartsThroughTheViewForever() {
        CountingView view = new CountingView();
        Animation animation = new AlphaAnimation(0f, 1f);
        AnimationRepeater repeater = new AnimationRepeater(view, animation, -1);
        repeater.start();
        // No clearing between ends here: 1 start plus 5 restarts gives 6.
        for (int end = 0; end < 5; end++) {
            repeater.onAnimationEnd(animation);
        }
        assertEquals(6, view.starts);
        assertEquals(animation, view.getAnimation());
    }
}
