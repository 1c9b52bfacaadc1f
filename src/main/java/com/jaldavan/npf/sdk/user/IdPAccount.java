package com.jaldavan.npf.sdk.user;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents an identity provider account. Examples of identity providers are:
 * Facebook, Google, Nintendo Network ID.
 */
public class IdPAccount {
    /**
     * This enum defines identity providers that are supported by Nintendo Accounts.
     */
    public enum IdProvider {
        /**
         * Constant names are written to JSON by toJson, so renaming one changes the serialized
         * form.
         */
        FACEBOOK,
        TWITTER,
        NINTENDO_ACCOUNT,
        NINTENDO_NETWORK,
        GOOGLE,
    }

    protected IdProvider    idProvider;

    /**
     * Construct an object.
     */
    protected IdPAccount() {
    }

    /**
     * Get the identity provider.
     */
    public IdProvider getIdProvider() {
        return this.idProvider;
    }

    /**
     * Get the identity provider account ID.
     */
    public String getIdPAccountId() {
        return this.idPAccountId;
    }
    /**
     * May be null; toJson then writes JSONObject.NULL for it.
     */
    protected String idPAccountId;

    /**
     * Archive an account.
     *
     * @return A JSON object that represents the account.
     *
     * @throws JSONException Thrown if data cannot be serialized to JSON.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // idProvider must be set before this call, since name() is called on it; the constant name
        // is stored, for example "GOOGLE".
        json.put("idprovider", this.idProvider.name());
        // JSONObject.NULL keeps the key present when the ID is null, where a plain null would
        // leave it out.
        json.put("idpaccountid", (this.idPAccountId != null) ?
                this.idPAccountId : JSONObject.NULL);
        return json;
    }
}
