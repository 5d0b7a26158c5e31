/*
 * Exercises the registration screen against a local HTTP server that serves the country and
 * language lists and records each registration it receives. Each test starts the server on a free
 * port and routes HTTP traffic to it through the JVM proxy settings. It then waits for background
 * requests by polling while idling the main looper. The tests cover list loading, menu items,
 * missing network, server answers that report failure, form hints and validation, and a successful
 * registration that stores the user and opens the main screen. Results are read back from the
 * myCredentials preferences.
 */
package com.valbevia.maps.subtebuenosairesargentina;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.valbevia.maps.subtebuenosairesargentina.utils.Utils;

import example.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The es-rAR qualifier runs every test in Spanish for Argentina, and the loading test expects
 * Argentina (AR) to be the selected country.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rAR")
public class UserRegisterTest {

    /**
     * This is the same path the server registers its registration handler under, so a test can
     * remove that handler and put another in its place.
     */
    private static final String REGISTER_PATH = "/Generate Word File/metrocdmx_user_register.php";

    /**
     * Gives each test a fresh directory, deleted afterwards, for data files that replace the
     * served ones.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApiServer api;
    private SharedPreferences credentials;

    @Before
    public void setUp() throws IOException {
        startApi(ApiServer.DATA);
        credentials = RuntimeEnvironment.getApplication().getSharedPreferences("myCredentials", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without a grace delay. api points at the last server started,
        // so in a test that restarted it, the new server is the one stopped here.
        api.server.stop(0);
    }

    private void startApi(File data) throws IOException {
        // Port 0 lets the system pick a free port, which getAddress then reads back for the proxy
        // setting.
        api = new ApiServer(0, data);
        // HttpURLConnection sends plain-http requests through this proxy whatever host the URL
        // names, so the requests reach the local server. These properties are JVM-wide and stay
        // set for later tests.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.server.getAddress().getPort()));
    }

    // Idles the main looper while the AsyncTasks run on their threads
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s in all; each idle runs whatever the background work
        // has posted to the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the limit.
        assertTrue(done.getAsBoolean());
    }

    private UserRegister openLoadedWithTerms() throws InterruptedException {
        UserRegister activity = Robolectric.buildActivity(UserRegister.class).setup().get();
        // An adapter on each spinner marks that its list has loaded, so this waits for both loads.
        waitUntil(() -> activity.spinnerCountry.getAdapter() != null && activity.spinnerLanguage.getAdapter() != null);
        // Ticking the terms box enables the register button, which a later test confirms by
        // unticking it.
        activity.chkAllowTerms.performClick();
        return activity;
    }

    private static void submit(UserRegister activity, String name, String email, String code) {
        activity.etName.setText(name);
        activity.etEmail.setText(email);
        activity.etCode.setText(code);
        activity.btRegister.performClick();
    }

    @Test
    public void loadsCountriesAndLanguagesAndAChosenCountrySetsPrefixAndLanguage() throws Exception {
        UserRegister activity = openLoadedWithTerms();
        // These counts follow the countries.json and languages.json files in ApiServer.DATA.
        assertEquals(5, activity.spinnerCountry.getCount());
        assertEquals(4, activity.spinnerLanguage.getCount());
        assertEquals("Argentina (AR)", activity.spinnerCountry.getSelectedItem());

        // Choosing position 2 must set the phone prefix to + 55 and switch the language to
        // Português (pt); idle() lets the posted selection callback run before the checks.
        activity.spinnerCountry.setSelection(2);
        shadowOf(getMainLooper()).idle();
        assertEquals("+ 55", activity.tvPhonePrefix.getText().toString().trim());
        assertEquals("Português (pt)", activity.spinnerLanguage.getSelectedItem());
    }

    @Test
    public void registerMenuOpensAboutMoreAppsAndShare() throws Exception {
        UserRegister activity = openLoadedWithTerms();
        // The register screen has its own menu ids but reuses MainActivityTest's helpers to choose
        // items and read started intents.
        MainActivityTest.choose(activity, R.id.action_about);
        assertEquals(About.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        MainActivityTest.choose(activity, R.id.action_more_apps);
        MainActivityTest.assertOpens(activity, R.string.url_playstore_spgtechnologies);
        MainActivityTest.choose(activity, R.id.action_share);
        assertEquals(activity.getString(R.string.lbl_extra_text),
                MainActivityTest.sharedIntent(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noNetworkAtStartShowsTheConnectivityToast() {
        ConnectivityManager conMgr = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network must produce the connectivity toast at start, and no spinner gets
        // an adapter.
        shadowOf(conMgr).setActiveNetworkInfo(null);
        UserRegister activity = Robolectric.buildActivity(UserRegister.class).setup().get();
        assertEquals(activity.getString(R.string.attention_connectivity), ShadowToast.getTextOfLatestToast());
        assertNull(activity.spinnerCountry.getAdapter());
    }

    @Test
    public void anAnswerWhoseStatusIsNotTrueShowsItsMessageAndRegisterStillWorks() throws Exception {
        // The default server is stopped, and a new one is started over a temporary directory whose
        // two list files both answer status false with the same message.
        api.server.stop(0);
        File data = folder.newFolder();
        for (String name : new String[]{"countries.json", "languages.json"}) {
            Files.write(new File(data, name).toPath(), "{\"status\":\"false\",\"message\":\"En mantenimiento\"}".getBytes("UTF-8"));
        }
        startApi(data);
        UserRegister activity = Robolectric.buildActivity(UserRegister.class).setup().get();
        // One toast is expected per failed list. The latest toast must hold the server's message,
        // no adapter may be set, and the last dialog must be closed.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("En mantenimiento", ShadowToast.getTextOfLatestToast());
        assertNull(activity.spinnerCountry.getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.chkAllowTerms.performClick();
        submit(activity, "Ana", "ana@example.com", "");
        waitUntil(() -> credentials.contains("registeredKey"));
        // With no country loaded the form can still be sent, and prfx_country then arrives empty.
        assertEquals("", api.registrations.get(0).get("prfx_country"));
    }

    @Test
    public void useSetsTheNoteHintPhoneFocusPutsPlusAndTermsToggleRegister() throws Exception {
        UserRegister activity = openLoadedWithTerms();
        // Spinner positions 0 to 3 map to these hints in order, and each selection needs idle()
        // for its listener to run.
        int[] hints = {R.string.hint_my_business, R.string.hint_an_idea, R.string.hint_an_document, R.string.hint_note};
        for (int i = 0; i < hints.length; i++) {
            activity.spinnerUse.setSelection(i);
            shadowOf(getMainLooper()).idle();
            assertEquals(activity.getString(hints[i]), activity.etNote.getHint().toString());
        }

        // Focusing the empty phone field is expected to fill in a plus sign.
        activity.etPhone.requestFocus();
        assertEquals("+", activity.etPhone.getText().toString());

        assertTrue(activity.btRegister.isEnabled());
        activity.chkAllowTerms.performClick();
        assertFalse(activity.btRegister.isEnabled());
    }

    @Test
    public void registerSendsTheFormStoresTheUserAndOpensMain() throws Exception {
        UserRegister activity = openLoadedWithTerms();
        submit(activity, "Ana", "ana@example.com", "");
        waitUntil(() -> credentials.contains("registeredKey"));

        // The expected code is the first six characters of the MD5 of the screen's time field, in
        // upper case. It must match both the stored codeKey and the code sent to the server.
        String code = Utils.MD5(String.valueOf(activity.time)).substring(0, 6).toUpperCase();
        assertEquals(code, credentials.getString("codeKey", null));
        assertEquals("Ana", credentials.getString("userKey", null));
        assertEquals(1, api.registrations.size());
        Map<String, String> user = api.registrations.get(0);
        assertEquals("ana@example.com", user.get("e_mail"));
        assertEquals(code, user.get("code"));
        // The country sent must be AR, the default selection under this locale.
        assertEquals("AR", user.get("prfx_country"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invalidFieldsOrNoConnectionKeepTheFormAndSendNothing() throws Exception {
        UserRegister activity = openLoadedWithTerms();
        // Each submit has one bad field: a blank name, then an email with no domain, then a
        // five-character code. The last submit's six-character ABC123 gets past validation to the
        // connectivity check.
        submit(activity, " ", "ana@example.com", "");
        assertEquals(activity.getString(R.string.tag_validation_name), activity.etName.getError().toString());
        submit(activity, "Ana", "ana@", "");
        assertEquals(activity.getString(R.string.tag_validation_email), activity.etEmail.getError().toString());
        submit(activity, "Ana", "ana@example.com", "ABC12");
        assertEquals(activity.getString(R.string.tag_validation_code), activity.etCode.getError().toString());

        ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile network info, the valid form must end at a connectivity alert rather than
        // a request.
        shadowOf(conMgr).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        submit(activity, "Ana", "ana@example.com", "ABC123");
        assertEquals(activity.getString(R.string.attention_connectivity),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // idle() gives any posted work a chance to run before the test checks that nothing was
        // sent, stored or started.
        shadowOf(getMainLooper()).idle();
        assertTrue(api.registrations.isEmpty());
        assertFalse(credentials.contains("codeKey"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAnswerWithSuccessZeroIsNotARegistration() throws Exception {
        // Replaces the registration handler with one that answers success 0, so the failure path
        // can be observed.
        api.server.removeContext(REGISTER_PATH);
        api.server.createContext(REGISTER_PATH, exchange -> {
            byte[] answer = "{\"success\":0,\"message\":\"Error\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        UserRegister activity = openLoadedWithTerms();
        submit(activity, "Ana", "ana@example.com", "");
        waitUntil(() -> activity.getString(R.string.tag_user_no_registered).equals(ShadowToast.getTextOfLatestToast()));
        // The code is still stored even though the answer failed, while registeredKey stays unset
        // and no screen opens.
        assertTrue(credentials.contains("codeKey"));
        assertFalse(credentials.contains("registeredKey"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
