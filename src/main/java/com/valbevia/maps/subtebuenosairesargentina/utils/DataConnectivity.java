/*
 * Reports whether a mobile or Wi-Fi network is connected. onStart caches the system
 * ConnectivityManager in a field, while checkConectivity is static, so callers pass in a manager
 * themselves.
 */
package com.valbevia.maps.subtebuenosairesargentina.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DataConnectivity extends Activity {

    ConnectivityManager conMgr;

    @Override
    protected void onStart() {
        // The field is set before super.onStart and stays null until the activity has started.
        this.conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        super.onStart();
    }

    /**
     * Mobile is checked before Wi-Fi. A null NetworkInfo for a type counts as not connected, and
     * states such as CONNECTING return false.
     */
    public static boolean checkConectivity(ConnectivityManager conMgr){
        // verificar si la conexion a INTERNET está disponible
        if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
        {

            return true;
        } else if (conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
        {

            return true;
        } else {

            return false;}

    }
}
