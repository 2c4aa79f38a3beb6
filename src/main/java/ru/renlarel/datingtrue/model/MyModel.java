/*
 * Response body type of ICountryApi; countryCode has a getter but no setter.
 */
package ru.renlarel.datingtrue.model;

public class MyModel {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
