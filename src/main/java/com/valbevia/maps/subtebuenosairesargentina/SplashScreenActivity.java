/*
 * Shows a splash layout locked to portrait, then after 2.5 seconds opens either the registration
 * screen or the main map screen and finishes itself. The choice rests only on whether the shared
 * preferences file holds a registeredKey entry. A Timer runs this hand-off on its own background
 * thread, and onDestroy cancels it.
 */
package com.valbevia.maps.subtebuenosairesargentina;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends AppCompatActivity {

    SharedPreferences sharedpreferences;
    /**
     * Delay in milliseconds, so 2500 gives 2.5 seconds.
     */
    private static final long SPLASH_SCREEN_DELAY = 2500;
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyCredential App
        sharedpreferences = getSharedPreferences("myCredentials", Context.MODE_PRIVATE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent mainIntent;
                // Any stored value counts as registered, since the value is never read; only a
                // missing key sends the user to registration.
                if (!sharedpreferences.contains("registeredKey")) {
                    mainIntent = new Intent().setClass(
                            SplashScreenActivity.this, UserRegister.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);
                } else {
                    mainIntent = new Intent().setClass(
                            SplashScreenActivity.this, MainActivity.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);
                }
                // Finishing removes the splash, so going back from the next screen does not return
                // here.
                finish();
            }
        };
        timer = new Timer();
        timer.schedule(task, SPLASH_SCREEN_DELAY);
    }

    @Override
    protected void onDestroy() {
        timer.cancel(); // a splash left before the delay opens nothing
        super.onDestroy();
    }
}
