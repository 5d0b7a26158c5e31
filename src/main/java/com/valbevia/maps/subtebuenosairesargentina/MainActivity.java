/*
 * Shows a bundled subway map PDF with a banner ad, plus an options menu of outward links, a
 * promo-code dialog and a rotate dialog. On create it copies the PDF asset into the cache
 * directory if no copy is there yet, and loads the cached copy into the PDF viewer, so later
 * launches read the file directly. Menu items and the banner tap go through onOptionsItemSelected
 * and onClick to small methods that each fire a view or share intent or build an animated dialog.
 * The two dialog builders share one dialog field and the preferences file, whose code key fills
 * the invite and share text and whose flag keys are set by dialog buttons.
 */
package com.valbevia.maps.subtebuenosairesargentina;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds whichever dialog invite or rotate built last; the button listeners read this field
     * when clicked, not when they were created.
     */
    NiftyDialogBuilder mDesignAnimatedDialog;
    /**
     * Preferences file of the same name the splash screen opens; it supplies the code key and
     * receives the flag keys written by dialog buttons.
     */
    SharedPreferences sharedpreferences;
    AdView mAdView;
    ImageView ivBanner;
    /**
     * Used both as the asset name and as the name of its copy in the cache directory, so the copy
     * always keeps the asset's name.
     */
    private static final String FILENAME = "buenos_aires_maps_subte.pdf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        this.getSupportActionBar().setTitle(Html.fromHtml("<font color=\"" + "black" + "\">" + getString(R.string.app_name) + "</font>"));

        // MyCredential App
        sharedpreferences = getSharedPreferences("myCredentials", Context.MODE_PRIVATE);

        // Loading starts as soon as the view is found; the ad arrives asynchronously and its
        // result is not checked here.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("58A1177A27558F29C31DD936D6C8DCC8")
                .build();
        mAdView.loadAd(adRequest);

        ivBanner = ((ImageView) findViewById(R.id.iv_banner));
        ivBanner.setClickable(true);
        // The activity itself is the listener, so taps reach onClick, which matches on this view's
        // id.
        ivBanner.setOnClickListener(this);

        // The PDF viewer is fed a file, so the asset is copied into the cache directory; if the
        // system clears the cache, the next launch copies it again.
        File fileExternal = new File(getCacheDir(), FILENAME);
        if (!fileExternal.exists()) {
            if (!fileExternal.exists()) {
                try {
                    AssetManager assetManager = getAssets();
                    InputStream in = assetManager.open(FILENAME);
                    FileOutputStream out = new FileOutputStream(fileExternal);

                    // Copies in 1 KB chunks, writing only the bytes each read returned; a
                    // 2,500-byte asset is written as 1024, 1024 and 452 bytes, then read returns
                    // -1 and the loop stops.
                    byte[] buff = new byte[1024];
                    int read = 0;

                    while ((read = in.read(buff)) != -1) {
                        out.write(buff, 0, read);
                    }
                    in.close();
                    out.close();
                } catch (IOException e) { // Catch the asset copy exception
                    fileExternal.delete(); // no partial map is left to be read on later launches
                    e.printStackTrace();
                }
            }
        }

        PDFView pdfView = (PDFView) findViewById(R.id.pdfView);
        pdfView.useBestQuality(true);

        // When the copy failed and the file was deleted, canRead is false and the viewer stays
        // empty instead of loading a missing file.
        if (fileExternal.canRead()) {
            pdfView.fromFile(fileExternal)
                    .defaultPage(1)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                        }
                    })
                    .load();
        }
    }

    /**
     * Shows the same toast the given number of times.
     */
    public static void showToast(Context context, String msg, int times, int duration) {
        // Posts one toast per pass, so times 3 queues three identical toasts shown one after
        // another; zero or a negative count shows none.
        int shown = 0;
        while (shown < times) {
            Toast.makeText(context, msg, duration).show();
            shown++;
        }
    }

    /**
     * Be PRO
     */
    public void bePRO() {
        // Hands the address stored in resources to whichever app handles a view intent for it;
        // only the second button of the invite dialog calls this.
        Uri uriInstallBeProApp = Uri.parse(getResources().getString(R.string.url_be_pro));
        Intent intentBePRO = new Intent(Intent.ACTION_VIEW, uriInstallBeProApp);
        startActivity(intentBePRO);
    }

    /**
     * Suggestions
     */
    public void suggestions() {
        // Same pattern as bePRO, with the address taken from a different string resource.
        Uri uriInstallSuggestionsApp = Uri.parse(getResources().getString(R.string.url_whatsapp_direct));
        Intent intentSuggestions = new Intent(Intent.ACTION_VIEW, uriInstallSuggestionsApp);
        startActivity(intentSuggestions);
    }

    /**
     * Rate it
     */
    public void rateIt() {
        // Appends the provider_authority string to the store details address as the id parameter,
        // so the link points at whatever id that resource holds.
        Uri uriInstallRateItApp = Uri.parse("https://play.google.com/store/apps/details?id=" + getResources().getString(R.string.provider_authority));
        Intent intentRateIt = new Intent(Intent.ACTION_VIEW, uriInstallRateItApp);
        startActivity(intentRateIt);
    }

    /**
     * More Apps
     */
    public void moreApps() {
        // Opens the address from resources in the same way as the other link methods.
        Uri uriInstallMoreApps = Uri.parse(getResources().getString(R.string.url_playstore_spgtechnologies));
        Intent intentMoreApps = new Intent(Intent.ACTION_VIEW, uriInstallMoreApps);
        startActivity(intentMoreApps);
    }

    /**
     * WhatsApp Info
     */
    public void whatsAppInfo() {
        // Reached only from onClick when the banner image is tapped.
        Uri uriWhatsAppInfo = Uri.parse(getResources().getString(R.string.url_hnd_app));
        Intent intentWhatsAppInfo = new Intent(Intent.ACTION_VIEW, uriWhatsAppInfo);
        startActivity(intentWhatsAppInfo);
    }

    /**
     * Invite Promotion Code Activity
     */
    public void invite() {
        // Initialize a new instance of Niftymodaldialogeffects
        mDesignAnimatedDialog = NiftyDialogBuilder.getInstance(this);
        // The message format gets the stored code key as its argument, or an empty string when
        // none has been saved; the open effect is drawn at random on each call.
        mDesignAnimatedDialog
                .withTitle(getResources().getString(R.string.lbl_code_promotion_tittle))
                .withMessage(getResources().getString(R.string.lbl_code_promotion_info, sharedpreferences.getString("codeKey", "")))
                .withIcon(R.drawable.ic_launcher_movilidad)
                .withDuration(700)
                .withButton1Text(getString(R.string.lbl_invite))
                .withButton2Text(getString(R.string.lbl_goto))
                .withEffect(getEffectstype(true))
                .withDialogColor("#FF0000");

        // Both buttons dismiss first, then act, then store movilidadInfoKey as the string "true";
        // commit writes synchronously and its result is not read.
        mDesignAnimatedDialog.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDesignAnimatedDialog.dismiss();
                shareCode();
                try {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("movilidadInfoKey", "true");
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Writes the same flag as button one, so the key shows that one of the two buttons was
        // pressed, not which.
        mDesignAnimatedDialog.setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDesignAnimatedDialog.dismiss();
                bePRO();
                try {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("movilidadInfoKey", "true");
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mDesignAnimatedDialog.show();
    }


    /**
     * Rotate to landscape dialog
     */
    public void rotate() {

        // Initialize a new instance of Niftymodaldialogeffects
        mDesignAnimatedDialog = NiftyDialogBuilder.getInstance(this);
        // Unlike invite, this dialog also inflates layout_rotate as a custom view inside the
        // dialog body.
        mDesignAnimatedDialog
                .withTitle(getResources().getString(R.string.lbl_tittle_rotate))
                .withMessage(getResources().getString(R.string.lbl_msg_rotate))
                .withIcon(R.drawable.boom)
                .withDuration(700)
                .withButton1Text(getString(R.string.lbl_later_rotate))
                .withButton2Text(getString(R.string.lbl_goto_rotate))
                .withEffect(getEffectstype(true))
                .withDialogColor("#FF0000")
                .setCustomView(R.layout.layout_rotate, MainActivity.this);

        mDesignAnimatedDialog.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDesignAnimatedDialog.dismiss();
            }
        });

        // Only in portrait does this button lock the screen to landscape and set rotateKey; in any
        // other orientation it just logs the value.
        mDesignAnimatedDialog.setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDesignAnimatedDialog.dismiss();
                switch (getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        // Requesting landscape can recreate the activity, and onCreate then finds
                        // the cached PDF and skips the copy.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        try {
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("rotateKey", "true");
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.d("my orient", "ORIENTATION_PORTRAIT");
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        Log.d("my orient", "ORIENTATION_LANDSCAPE");
                        break;
                    case Configuration.ORIENTATION_SQUARE:
                        Log.d("my orient", "ORIENTATION_SQUARE");
                        break;
                    case Configuration.ORIENTATION_UNDEFINED:
                        Log.d("my orient", "ORIENTATION_UNDEFINED");
                        break;
                    default:
                        Log.d("my orient", "default val");
                        break;
                }
            }
        });
        mDesignAnimatedDialog.show();
    }

    /**
     * Draws n from 0 up to one less than the number of effect constants and maps it through the
     * switch; a draw of 0 or of any number without a case keeps the initial Slit, and so does
     * passing false.
     */
    public static Effectstype getEffectstype(boolean isRandom) {

        Effectstype effectstype = Effectstype.Slit;

        if (isRandom) {

            Random rand = new Random();

            int n = rand.nextInt(Effectstype.values().length);

            switch (n) {
                case 1:
                    effectstype = Effectstype.Fadein;
                    break;
                case 2:
                    effectstype = Effectstype.Slideleft;
                    break;
                case 3:
                    effectstype = Effectstype.Slidetop;
                    break;
                case 4:
                    effectstype = Effectstype.SlideBottom;
                    break;
                case 5:
                    effectstype = Effectstype.Slideright;
                    break;
                case 6:
                    effectstype = Effectstype.Fall;
                    break;
                case 7:
                    effectstype = Effectstype.Newspager;
                    break;
                case 8:
                    effectstype = Effectstype.Fliph;
                    break;
                case 9:
                    effectstype = Effectstype.Flipv;
                    break;
                case 10:
                    effectstype = Effectstype.RotateBottom;
                    break;
                case 11:
                    effectstype = Effectstype.RotateLeft;
                    break;
                case 12:
                    effectstype = Effectstype.Slit;
                    break;
                case 13:
                    effectstype = Effectstype.Shake;
                    break;
                case 14:
                    effectstype = Effectstype.Sidefill;
                    break;
            }

        } else {
            effectstype = Effectstype.Slit;
        }

        return effectstype;

    }


    /**
     * Builds a plain-text share carrying the stored code key and wraps it in a chooser so the user
     * picks the target app; any exception while building or starting it is printed and dropped.
     */
    private void shareCode() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // With this flag the shared-to app's screen is cleared from this task when the task is
            // reset from the launcher.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + ": " + getResources().getString(R.string.lbl_code));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.lbl_code_extra_text, sharedpreferences.getString("codeKey", "")));
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.lbl_code_share_text)));
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each matched branch returns true to mark the item handled; ids not listed fall through
        // to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about_us) {
            Intent j = new Intent(MainActivity.this, About.class);
            startActivity(j);
            return true;
        }

        if (id == R.id.action_be_pro) {
            // The be-pro item opens the invite dialog rather than the link; bePRO itself runs only
            // from that dialog's second button.
            invite();
            return true;
        }

        if (id == R.id.action_share_code) {
            shareCode();
            return true;
        }

        if (id == R.id.action_tips) {
            // Already in landscape, a short toast replaces the dialog; any other orientation opens
            // the rotate dialog.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Toast.makeText(this, "" + getResources().getString(R.string.lbl_msg_rotate_already), Toast.LENGTH_SHORT).show();
            } else {
                rotate();
            }
            return true;
        }

        if (id == R.id.action_suggestions) {
            suggestions();
            return true;
        }

        if (id == R.id.action_more_apps) {
            moreApps();
            return true;
        }

        if (id == R.id.action_rate_it) {
            rateIt();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the banner id has a case; taps on other views do nothing.
        switch (v.getId()) {
            case R.id.iv_banner: {
                whatsAppInfo();
                break;
            }
        }
    }
}
