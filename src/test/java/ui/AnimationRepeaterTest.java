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

    private static class CountingAnimation extends AlphaAnimation {
        int starts;

        CountingAnimation() {
            super(0f, 1f);
        }

        @Override
        public void start() {
            starts++;
            super.start();
        }
    }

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
        CountingAnimation animation = new CountingAnimation();
        AnimationRepeater repeater = new AnimationRepeater(view, animation, 2);
        repeater.start();
        assertEquals(1, view.starts);
        for (int end = 0; end < 4; end++) {
            repeater.onAnimationEnd(animation);
        }
        assertEquals(2, animation.starts);
    }

    @Test
    public void minusOneRestartsThroughTheViewForever() {
        CountingView view = new CountingView();
        CountingAnimation animation = new CountingAnimation();
        AnimationRepeater repeater = new AnimationRepeater(view, animation, -1);
        repeater.start();
        for (int end = 0; end < 5; end++) {
            repeater.onAnimationEnd(animation);
        }
        assertEquals(6, view.starts);
        assertEquals(animation, view.getAnimation());
    }
}
