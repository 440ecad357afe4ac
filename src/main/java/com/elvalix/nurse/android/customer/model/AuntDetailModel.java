/*
 * Holds the descriptive fields of one aunt as read-only strings that Jackson fills from JSON. Five
 * fields take their values from differently named keys through @JsonProperty, so renaming a field
 * keeps its key but editing an annotation changes it. Every value stays a string, including age,
 * height and weight, and any absent key leaves its field null.
 */
package com.elvalix.nurse.android.customer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Detail block of an aunt record (JSON key auntBasic); the filter keys of the aunt list name several of its fields.
 */
public class AuntDetailModel extends BaseModel {

    private static final long serialVersionUID = -2583103539734465219L;

    @JsonProperty(value = "workType")
    private String type;

    @JsonProperty(value = "auntNativePlace")
    private String nativePlace;

    private String nation;

    private String religion;

    private String maritalStatus;

    /**
     * Age, height and weight are strings, so comparing them as text puts "9" after "10". Parse
     * them before any numeric use.
     */
    @JsonProperty(value = "auntAge")
    private String age;

    private String zodiac;

    private String constellation;

    private String city;

    @JsonProperty(value = "auntCulturalLevel")
    private String education;

    @JsonProperty(value = "workExperience")
    private String experience;

    private String language;

    private String height;

    private String weight;

    private String rest;

    /**
     * Jackson creates the object through this no-argument constructor and then sets the fields, as
     * there are no setters.
     */
    public AuntDetailModel() {
    }

    public String getType() {
        return type;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getNation() {
        return nation;
    }

    public String getReligion() {
        return religion;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getAge() {
        return age;
    }

    public String getZodiac() {
        return zodiac;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCity() {
        return city;
    }

    public String getEducation() {
        return education;
    }

    public String getExperience() {
        return experience;
    }

    public String getLanguage() {
        return language;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getRest() {
        return rest;
    }

}
