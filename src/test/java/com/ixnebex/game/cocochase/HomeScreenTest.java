/*
 * Drives the portrait HomeScreen and HomeScreenLandscape under Robolectric. Each test seeds shared
 * preferences through TestSupport before the screen is built. It then reads the screen's views,
 * started intents, dialogs and preference writes. The countdown tests advance the main looper in
 * virtual time, so the screens' per-second ticks run without real waiting, and they check the
 * timer text against the next_ts stored before creation. The private helpers read a view's text,
 * check the visibility of several views at once, check the rewards hand-off and parse the shown
 * m:ss countdown.
 */
package com.ixnebex.game.cocochase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void portraitShowsTheAccountAndItsButtonsOpenTheirScreens() {
        // Seeds a profile name, a number and three token counts. The balance shown below is their
        // sum: 5 + 3 + 2 = 10. The coin count of 2 shows two coin icons and hides the third.
        TestSupport.prefs().edit().putString("myself_profile", "Ann").putString("mobile_number", "5550101")
                .putInt("availableCoins", 2).putInt("tokens_cc", 5).putInt("tokens_cc_wallet", 3).putInt("tokens_cc_video", 2).commit();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertEquals("Hey! Ann", text(home, R.id.tvHey));
        assertEquals("5550101", text(home, R.id.tvNumber));
        assertEquals("You have 2 coins left", text(home, R.id.coinsLeft));
        assertEquals("10", text(home, R.id.remainingMoney));
        // With coins and points left, play and redeem show, and the no-coins, no-points and timer
        // views stay hidden.
        assertVisibility(home, View.VISIBLE, R.id.homeCoinOne, R.id.homeCoinTwo, R.id.letsplayhome, R.id.redeembthome);
        assertVisibility(home, View.INVISIBLE, R.id.homeCoinThree, R.id.newnocoins, R.id.newnopoints,
                R.id.timer_coin_homescreen_portrait_tv);

        // The terms button loads the page into the screen's own WebView instead of starting an
        // activity, so the page, its URL and the action bar title are all read from this screen.
        home.findViewById(R.id.tnc).performClick();
        WebView page = home.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(GameConstants.privacyPolicyUrl, shadowOf(page).getLastLoadedUrl());
        assertEquals("Terms and Condition", home.getSupportActionBar().getTitle());
        // Links on the policy's own site stay in the page; others, hostless ones too, open outside
        WebViewClient client = shadowOf(page).getWebViewClient();
        // false means the WebView loads the link itself. true means the screen handles it, here by
        // starting an ACTION_VIEW intent, which is read back as the next started activity.
        assertFalse(client.shouldOverrideUrlLoading(page, GameConstants.privacyPolicyUrl + "?page=2"));
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:help@example.com"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.htpc).performClick();
        assertEquals(".OnboardSlider", TestSupport.nextScreen(home));
        home.findViewById(R.id.redeembthome).performClick();
        // Redeem hands over to the rewards screen, passes this screen's name as fromClass and
        // finishes home.
        assertRewardsFrom(home, "HomeScreen");
    }

    @Test
    public void portraitWithoutPointsOrCoinsCountsDownToNextTsThenRefills() {
        long before = System.currentTimeMillis();
        // A negative coin count with next_ts ten seconds ahead puts the screen into its waiting
        // state: the timer, no-coins and no-points views show, while play, the coins and redeem
        // are hidden.
        TestSupport.prefs().edit().putInt("availableCoins", -1).putLong("next_ts", before + 10_000).commit();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // shown is the first value on the timer, about 30 seconds for this next_ts. The loop below
        // ticks exactly that many virtual seconds.
        long shown = assertCountdownToNextTs(home, R.id.timer_coin_homescreen_portrait_tv, before);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.redeembthome).getVisibility());
        assertVisibility(home, View.VISIBLE, R.id.newnopoints, R.id.newnocoins, R.id.timer_coin_homescreen_portrait_tv);
        assertVisibility(home, View.INVISIBLE, R.id.letsplayhome, R.id.homeCoinOne, R.id.homeCoinTwo, R.id.homeCoinThree);

        // Steps the main looper one virtual second at a time, shown times in all, so each tick the
        // screen posts runs in turn.
        for (long tick = 0; tick < shown; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // After shown seconds the timer reads 0:00 but coins are still -1. The refill to 3 only
        // lands on the following tick, so one more second is idled before checking it.
        assertEquals("0:00", text(home, R.id.timer_coin_homescreen_portrait_tv));
        assertEquals(-1, TestSupport.prefs().getInt("availableCoins", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, TestSupport.prefs().getInt("availableCoins", 0));
        assertEquals("You have 3 coins left", text(home, R.id.coinsLeft));
        assertVisibility(home, View.VISIBLE, R.id.letsplayhome, R.id.homeCoinOne, R.id.homeCoinTwo, R.id.homeCoinThree);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.timer_coin_homescreen_portrait_tv).getVisibility());
    }

    @Test
    public void portraitPlayGoesToTheRoundThePickerOrTheUnsupportedAlert() {
        // With fresh prefs there is no iOneCrossed, so play starts a round in MainActivity
        // directly and home finishes.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.letsplayhome).performClick();
        assertEquals(".MainActivity", TestSupport.nextScreen(home));
        assertTrue(home.isFinishing());

        // Once the first checkpoint flag is set, play opens the portrait level picker instead.
        TestSupport.prefs().edit().putBoolean("iOneCrossed", true).commit();
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.letsplayhome).performClick();
        assertEquals(".IntermediateLevelSelectScreenPortrait", TestSupport.nextScreen(home));

        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        // Lowers SDK_INT to 19 for this click only. The finally restores the real value even if
        // the click throws, so later code sees the runtime's own level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            home.findViewById(R.id.letsplayhome).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // At that level no screen starts and an alert is shown instead.
        assertNull(TestSupport.nextScreen(home));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the button click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends the user to the launcher (an intent in the home category) and
        // finishes the screen.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void portraitMenuTogglesTheSoundStaysClosableAfterARestartAndOpensTheProfile() {
        // The menu dialog shows tokens_cc as its balance, here 7.
        TestSupport.prefs().edit().putInt("tokens_cc", 7).commit();
        ActivityController<HomeScreen> screen = Robolectric.buildActivity(HomeScreen.class).setup();
        HomeScreen home = screen.get();
        home.findViewById(R.id.userpro).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals("7", ((TextView) menu.findViewById(R.id.rupeeTvDialog)).getText().toString());
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        // Each sound tap flips soundStatus and sets the music stream to 0 or to its maximum, so
        // two taps bring both back to on.
        menu.findViewById(R.id.soundButton).performClick();
        assertFalse(TestSupport.prefs().getBoolean("soundStatus", true));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        menu.findViewById(R.id.soundButton).performClick();
        assertTrue(TestSupport.prefs().getBoolean("soundStatus", false));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Runs a full stop and restart of the activity. The same menu dialog object is then closed
        // by its gear and shown again by userpro, so the screen keeps using one dialog across the
        // restart.
        screen.pause().stop().restart().start().resume();
        menu.findViewById(R.id.dialogUpperGear).performClick();
        assertFalse(menu.isShowing());
        home.findViewById(R.id.userpro).performClick();
        assertTrue(menu.isShowing());
        // Profile opens the portrait profile screen with fromClass set, records profileOpened and
        // dismisses the menu.
        menu.findViewById(R.id.userkaprofile).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(".UserProfilePortrait", next.getComponent().getShortClassName());
        assertEquals("HomeScreen", next.getStringExtra("fromClass"));
        assertTrue(TestSupport.prefs().getBoolean("profileOpened", false));
        assertFalse(menu.isShowing());
    }

    @Test
    public void landscapeWithNoCoinsCountsDownThenWaitsForACoin() {
        long before = System.currentTimeMillis();
        // Landscape with availableCoins 0 and next_ts ten seconds ahead. tokens_cc 4 shows as
        // earned money, 4 + 3 = 7 shows as held money, and lastLevelPrefs appears as "Level 4".
        TestSupport.prefs().edit().putString("myself_profile", "Ann").putInt("lastLevelPrefs", 4).putInt("availableCoins", 0)
                .putInt("tokens_cc", 4).putInt("tokens_cc_wallet", 3).putLong("next_ts", before + 10_000).commit();
        HomeScreenLandscape home = Robolectric.buildActivity(HomeScreenLandscape.class).setup().get();
        // A one-millisecond idle lets work posted during setup run before the timer is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        long shown = assertCountdownToNextTs(home, R.id.timer_coin_homescreen_landscape_tv, before);
        assertEquals("Hey! Ann,", text(home, R.id.tvHeyland));
        assertEquals("Level 4", text(home, R.id.levelHome2land));
        assertEquals("4", text(home, R.id.earnedMoney2land));
        assertEquals("7", text(home, R.id.heldmoneyland));
        // Redeem stays enabled here even though play and the coins are hidden.
        assertTrue(home.findViewById(R.id.redeembtland).isEnabled());
        assertVisibility(home, View.INVISIBLE, R.id.letsplayland, R.id.homeCoinOneland, R.id.homeCoinTwoland, R.id.homeCoinThreeland);

        // Runs well past the countdown in one step. The timer stops at 0:00, and with coins still
        // 0 in prefs, play stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(shown + 10));
        assertEquals("0:00", text(home, R.id.timer_coin_homescreen_landscape_tv));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.letsplayland).getVisibility());
        // A coin written to prefs from outside is picked up on the next tick, which shows play and
        // one coin and hides the timer. The text keeps the word "coins" even for a count of 1.
        TestSupport.prefs().edit().putInt("availableCoins", 1).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("You have 1 coins left", text(home, R.id.coinsLeftland));
        assertVisibility(home, View.VISIBLE, R.id.letsplayland, R.id.homeCoinOneland);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.timer_coin_homescreen_landscape_tv).getVisibility());
    }

    @Test
    public void landscapeButtonsOpenTheLandscapeScreens() {
        // With iOneCrossed set, play goes to the landscape picker. Each landscape button opens the
        // landscape variant of its target.
        TestSupport.prefs().edit().putBoolean("iOneCrossed", true).putInt("tokens_cc", 1).commit();
        HomeScreenLandscape home = Robolectric.buildActivity(HomeScreenLandscape.class).setup().get();
        home.findViewById(R.id.letsplayland).performClick();
        assertEquals(".IntermediateLevelSelectScreen", TestSupport.nextScreen(home));
        home.findViewById(R.id.redeembtland).performClick();
        assertRewardsFrom(home, "HomeScreenLandscape");
        home.findViewById(R.id.userprobt).performClick();
        // userprobt opens the menu dialog, read as the latest dialog. Its profile button leads to
        // UserProfileActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.userkaprofile).performClick();
        assertEquals(".UserProfileActivity", TestSupport.nextScreen(home));
    }

    /** next_ts + 20 s in seconds, as of some moment of the screen's creation. */
    private static long assertCountdownToNextTs(Activity home, int id, long before) {
        // after is taken once the screen is built, so the countdown started somewhere between
        // before and after.
        long after = System.currentTimeMillis();
        String[] shown = text(home, id).split(":");
        // Converts m:ss to seconds, e.g. "0:30" gives 30.
        long seconds = Long.parseLong(shown[0]) * 60 + Long.parseLong(shown[1]);
        // The upper bound is next_ts's 10 s plus 20 s. The lower bound subtracts the time setup
        // took, using integer division: with 400 ms elapsed, (10000 - 400) / 1000 + 20 = 29.
        assertTrue(text(home, id), seconds <= 30 && seconds >= (before + 10_000 - after) / 1000 + 20);
        return seconds;
    }

    private static void assertRewardsFrom(Activity home, String from) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(".RewardsComingSoon", next.getComponent().getShortClassName());
        assertEquals(from, next.getStringExtra("fromClass"));
        assertTrue(home.isFinishing());
    }

    private static void assertVisibility(Activity screen, int visibility, int... ids) {
        for (int id : ids) {
            // The view's resource entry name is the failure message, so a failing check names the
            // view.
            assertEquals(screen.getResources().getResourceEntryName(id), visibility, screen.findViewById(id).getVisibility());
        }
    }

    private static String text(Activity screen, int id) {
        // The cast needs the id to be a TextView or a subclass of it, such as Button.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
