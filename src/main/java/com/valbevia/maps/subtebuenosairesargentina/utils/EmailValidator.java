/*
 * Reports whether the entire string, not just a part of it, matches Android's built-in email
 * address pattern.
 */
package com.valbevia.maps.subtebuenosairesargentina.utils;

import android.util.Patterns;

public class EmailValidator {

    public boolean validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
