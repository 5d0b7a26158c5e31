/*
 * Checks that the splash screen is locked to portrait and waits before leaving. It must then open
 * registration while no registered flag is stored, and the main screen once the flag is set.
 */
package com.valbevia.maps.subtebuenosairesargentina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void opensRegisterUntilRegisteredThenMain() throws Exception {
        assertEquals(UserRegister.class.getName(), openedAfterSplash());
        // The preference persists across the two splash instances built in this test, so the
        // second run sees the user as registered.
        RuntimeEnvironment.getApplication().getSharedPreferences("myCredentials", Context.MODE_PRIVATE)
                .edit().putString("registeredKey", "true").commit();
        assertEquals(MainActivity.class.getName(), openedAfterSplash());
    }

    private String openedAfterSplash() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Nothing may start at once. After 2.5 s the test polls up to 20 times at 100 ms, so a
        // start within about 4.5 s passes; if nothing starts at all, opened stays null and the
        // test ends in a NullPointerException.
        Thread.sleep(2500);
        Intent opened = null;
        for (int i = 0; i < 20 && (opened = shadowOf(splash).getNextStartedActivity()) == null; i++) {
            Thread.sleep(100);
        }
        return opened.getComponent().getClassName();
    }
}
