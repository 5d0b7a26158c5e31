/*
 * Drives MainActivity under Robolectric and checks what each action leads to: the copied PDF map,
 * the ad request, the banner link, the menu entries, the pro and tips dialogs, and the About
 * screen. Each test starts from stored credentials that mark the user as registered with a known
 * code, so the tests can look for that code in shared text and dialog messages. The static helpers
 * choose menu items and read started intents, and UserRegisterTest reuses them for its own menu.
 */
package com.valbevia.maps.subtebuenosairesargentina;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SharedPreferences credentials;
    private MainActivity activity;

    @Before
    public void setUp() {
        credentials = RuntimeEnvironment.getApplication().getSharedPreferences("myCredentials", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the code and the registered flag are in place before
        // the next line builds the activity; A1B2C3 is the value the tests later search for.
        credentials.edit().putString("codeKey", "A1B2C3").putString("registeredKey", "true").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Chooses an item of the menu as the activity inflates it
    static void choose(Activity activity, int id) {
        RoboMenu menu = new RoboMenu(activity);
        // The menu must be filled first, because findItem on an empty RoboMenu finds nothing for
        // the id.
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
    }

    static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call gives the next started activity
        // in order, and null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * url is a string resource id, compared as text with the intent's data.
     */
    static void assertOpens(Activity activity, int url) {
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(url), intent.getDataString());
    }

    static Intent sharedIntent(Activity activity) {
        // Share actions go through a chooser, which wraps the real share intent in its
        // EXTRA_INTENT extra.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void copiesTheMapLoadsTheAdAndTheBannerOpensItsLink() throws Exception {
        File map = new File(activity.getCacheDir(), "buenos_aires_maps_subte.pdf");
        // The asset and the cached copy must match byte for byte; it is not enough for the file to
        // exist.
        assertArrayEquals(activity.getAssets().open(map.getName()).readAllBytes(), Files.readAllBytes(map.toPath()));
        // The AdView class used here keeps the request passed to loadAd in its private adRequest
        // field, so a non-null value shows that loadAd ran.
        assertNotNull(ReflectionHelpers.getField(activity.findViewById(R.id.adView), "adRequest"));

        activity.findViewById(R.id.iv_banner).performClick();
        assertOpens(activity, R.string.url_hnd_app);
    }

    @Test
    public void menuOpensAboutSharesTheCodeAndTheLinks() {
        choose(activity, R.id.action_about_us);
        // About is checked by the started component's class name, because it opens with an
        // explicit intent rather than a URL.
        assertEquals(About.class.getName(), nextStarted(activity).getComponent().getClassName());

        choose(activity, R.id.action_share_code);
        assertTrue(sharedIntent(activity).getStringExtra(Intent.EXTRA_TEXT).contains("A1B2C3"));

        choose(activity, R.id.action_suggestions);
        assertOpens(activity, R.string.url_whatsapp_direct);
        choose(activity, R.id.action_more_apps);
        assertOpens(activity, R.string.url_playstore_spgtechnologies);
        choose(activity, R.id.action_rate_it);
        // Rating is checked against a literal address ending in the app's package name, not
        // against a string resource.
        assertEquals("https://play.google.com/store/apps/details?id=com.valbevia.maps.subtebuenosairesargentina",
                nextStarted(activity).getDataString());
    }

    @Test
    public void beProShowsTheCodeAndItsButtonsShareOrOpenPro() {
        choose(activity, R.id.action_be_pro);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The pro dialog's message must show the stored code, and its button1 then shares text
        // carrying the same code.
        assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("A1B2C3"));
        dialog.findViewById(R.id.button1).performClick();
        assertTrue(sharedIntent(activity).getStringExtra(Intent.EXTRA_TEXT).contains("A1B2C3"));
        assertEquals("true", credentials.getString("movilidadInfoKey", null));

        // The flag is cleared here so the second assertion proves that button2 also sets it;
        // otherwise the value could be left over from button1.
        credentials.edit().remove("movilidadInfoKey").commit();
        choose(activity, R.id.action_be_pro);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertOpens(activity, R.string.url_be_pro);
        assertEquals("true", credentials.getString("movilidadInfoKey", null));
    }

    @Test
    public void tipsInPortraitRotatesToLandscape() {
        choose(activity, R.id.action_tips);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The tips dialog holds one custom view, and its button2 must both request landscape and
        // record rotateKey.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.customPanel)).getChildCount());
        dialog.findViewById(R.id.button2).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals("true", credentials.getString("rotateKey", null));
    }

    /**
     * The land qualifier starts the activity already in landscape, where the tips item is expected
     * to show the lbl_msg_rotate_already text as a toast.
     */
    @Test
    @Config(qualifiers = "land")
    public void tipsInLandscapeSaysItAlreadyIs() {
        choose(activity, R.id.action_tips);
        assertEquals(activity.getString(R.string.lbl_msg_rotate_already), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheAppNameAndItsText() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        View content = about.findViewById(android.R.id.content);
        // Each of the two texts must appear in exactly one view of the About layout, so a missing
        // or doubled label fails.
        for (int text : new int[]{R.string.app_name, R.string.lbl_about}) {
            ArrayList<View> found = new ArrayList<>();
            content.findViewsWithText(found, about.getString(text), View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
        }
    }
}
