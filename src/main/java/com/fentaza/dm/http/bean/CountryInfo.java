/*
 * Pairs a display name with a country code; both are set together through the constructor and can
 * later be changed by setter.
 */
package com.fentaza.dm.http.bean;

/**
 * 国家信息
 */
public class CountryInfo {

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so every instance must
     * be built with both values.
     */
    public CountryInfo(String country_display_name, String country_code) {
        this.country_display_name = country_display_name;
        this.country_code = country_code;
    }

    private String country_display_name;

    private String country_code;

    public String getCountry_display_name() {
        return country_display_name;
    }

    public void setCountry_display_name(String country_display_name) {
        this.country_display_name = country_display_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}
