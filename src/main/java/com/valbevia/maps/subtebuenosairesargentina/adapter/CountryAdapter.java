/*
 * Country spinner adapter; it passes names and codes unchanged to CustomAdapter, which builds each
 * row.
 */
package com.valbevia.maps.subtebuenosairesargentina.adapter;

import android.content.Context;

public class CountryAdapter extends CustomAdapter {

    public CountryAdapter(Context context, String[] names, String[] codes) {
        super(context, names, codes);
    }
}
