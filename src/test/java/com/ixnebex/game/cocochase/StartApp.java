/*
 * Resolves the launcher activity through the package manager and starts it. It then polls until
 * that activity has started another one or the time limit has passed. The next activity is built
 * from the captured intent, and its shown, non-empty texts are printed depth first.
 */
package com.ixnebex.game.cocochase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the app through its MAIN/LAUNCHER intent, lets the splash
 * delay pass and prints the screen it lands on with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity splash = start(launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        Intent next = null;
        // Each pass sleeps 100 ms of wall time and then runs the due main-looper tasks. The bound
        // of displayDelayMs plus 5000 ms gives the splash's delayed start time to fire. If nothing
        // is started, next stays null and start(next) throws.
        for (long waited = 0; next == null && waited < GameConstants.displayDelayMs + 5000; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity landed = start(next);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Landed on " + landed.getClass().getSimpleName());
        print(landed.getWindow().getDecorView());
    }

    /**
     * Loads the class named by the intent's component and builds it with that same intent, so its
     * extras reach the new screen.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A view that is not shown cuts off its whole subtree. TextViews with empty text are skipped,
     * but their parents' other children are still visited.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
