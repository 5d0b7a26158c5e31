/*
 * Static helpers for screens: a connectivity check, one shared progress dialog that callers show
 * before work and remove after it, and an MD5 hex digest of a string.
 */
package com.valbevia.maps.subtebuenosairesargentina.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * Keeps the dialog between calls, so a show and its matching remove may come from different
     * places.
     */
    private static ProgressDialog mProgressDialog;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    // One progress dialog shared by the requests in course
    public static void showSimpleProgressDialog(Context context) {
        // A second show while the dialog is visible does nothing, so overlapping requests share
        // one dialog, and the first remove closes it for all of them.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = ProgressDialog.show(context, null, "Cargando...", true);
        }
    }

    public static void removeSimpleProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next show always builds a new
        // dialog.
        mProgressDialog = null;
    }

    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // Signum 1 keeps the value non-negative and %032x pads leading zeros, so the result is
            // always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
