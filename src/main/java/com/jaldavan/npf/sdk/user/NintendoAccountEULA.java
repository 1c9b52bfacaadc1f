package com.jaldavan.npf.sdk.user;

/**
 * End-User License Agreement (EULA).
 */
public class NintendoAccountEULA {
    private String  country;
    private String  eulaUrl;
    private String  privacyPolicyUrl;

    /**
     * Construct an EULA object.
     *
     * @param country           Geographic region valid for the EULA.
     * @param eulaUrl           URL for accessing an online EULA.
     * @param privacyPolicyUrl  URL for accessing an online privacy policy.
     */
    protected NintendoAccountEULA(String country, String eulaUrl, String privacyPolicyUrl) {
        // Values are only set here and have no setters, so they stay fixed after construction. A
        // null argument is returned as null by the matching getter.
        this.country = country;
        this.eulaUrl = eulaUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    /**
     * Get the country.
     *
     * @return The country that this EULA is valid for.
     */
    public String getCountry() {
        return this.country;
    }

    /**
     * Get URL for obtaining the EULA.
     *
     * @return A URL that can be loaded with a web browser to access the EULA.
     */
    public String getEULAURL() {
        return this.eulaUrl;
    }

    /**
     * Get URL for obtaining the privacy policy.
     *
     * @return A URL that can be loaded with a web browser to access the privacy policy.
     */
    public String getPrivacyPolicyURL() {
        return this.privacyPolicyUrl;
    }

    /**
     * Both methods are empty, so calling them changes no state of this object.
     */
    public void agree() {
    }

    public void decline() {
    }
}
