/*
 * Shows the about screen: an activity whose only work on creation is inflating the activity_about
 * layout.
 */
package com.valbevia.maps.subtebuenosairesargentina;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
