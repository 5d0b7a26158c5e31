/*
 * Mutable record of one country: id, name, native name, phone and an array of language entries,
 * each null until set. The languages getter returns the same array it was given, so a caller who
 * changes its elements changes this model too.
 */
package com.valbevia.maps.subtebuenosairesargentina.model;

public class CountryModel {

    private String id;
    private String name;
    private String nativeName;
    private String phone;
    private String[] languages;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNativeName() {
        return nativeName;
    }

    public void setNativeName(String nativeName) {
        this.nativeName = nativeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String[] getLanguages() {
        return languages;
    }

    public void setLanguages(String[] languages) {
        this.languages = languages;
    }
}
