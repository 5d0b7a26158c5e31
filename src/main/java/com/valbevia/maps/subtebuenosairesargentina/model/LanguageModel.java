/*
 * Plain data holder for three strings about a language; each setter stores its argument as given,
 * null included, with no checks or derived values.
 */
package com.valbevia.maps.subtebuenosairesargentina.model;

public class LanguageModel {

    private String language;
    private String nativeLanguage;
    private String name;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNativeLanguage() {
        return nativeLanguage;
    }

    public void setNativeLanguage(String nativeLanguage) {
        this.nativeLanguage = nativeLanguage;
    }

    public void setName(String name) {
        this.name = name;
    }
}
