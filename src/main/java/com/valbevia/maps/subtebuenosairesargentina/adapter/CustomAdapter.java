/*
 * Joins two parallel arrays into single "name (code)" strings and shows them in a spinner, using
 * the platform's stock item layout for the closed view and its stock drop-down layout for the
 * list.
 */
package com.valbevia.maps.subtebuenosairesargentina.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter that shows each entry's name with its code.
 */
public class CustomAdapter extends ArrayAdapter<String> {

    public CustomAdapter(Context context, String[] names, String[] codes) {
        super(context, android.R.layout.simple_spinner_item, rows(names, codes));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * The row count follows names.length, so codes must be at least as long or the loop throws;
     * for example, "Spain" with "ES" gives "Spain (ES)".
     */
    private static String[] rows(String[] names, String[] codes) {
        String[] rows = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            rows[i] = names[i] + " (" + codes[i] + ")";
        }
        return rows;
    }
}
