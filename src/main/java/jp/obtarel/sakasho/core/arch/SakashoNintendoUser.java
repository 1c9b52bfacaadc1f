/*
 * Adapts a NintendoAccount into strings, ints and bytes for callers, and links that account to the
 * current BaaS user. Missing optional fields become fixed values: 0 for each birthday part, -1 for
 * gender, and null for Mii data. link reports its result through a PlatformDelegate whose tableId
 * it returns, with one success payload and three distinct failure paths.
 */
package jp.obtarel.sakasho.core.arch;

import com.jaldavan.npf.sdk.NPFError;
import com.jaldavan.npf.sdk.NPFSDK;
import com.jaldavan.npf.sdk.user.BaaSUser;
import com.jaldavan.npf.sdk.user.Mii;
import com.jaldavan.npf.sdk.user.NintendoAccount;

import jp.obtarel.sakasho.core.SakashoSystem;
import jp.obtarel.sakasho.core.delegate.PlatformDelegate;

import unnamed.ApiError;
import unnamed.ApiErrors;
import unnamed.ErrorResolver;
import unnamed.ResponseHandler;

public class SakashoNintendoUser {
    /**
     * Only link checks this for null; every getter dereferences it directly.
     */
    private NintendoAccount account_;

    public SakashoNintendoUser(final NintendoAccount account) {
        account_ = account;
    }

    public String getAccessToken() {
        return account_.getAccessToken();
    }
    public int getBirthdayYear() {
        // Each birthday part is a boxed Integer; a missing part becomes 0, so 0 means unknown.
        return null != account_.getBirthdayYear() ? account_.getBirthdayYear().intValue() : 0;
    }
    public int getBirthdayMonth() {
        return null != account_.getBirthdayMonth() ? account_.getBirthdayMonth().intValue() : 0;
    }
    public int getBirthdayDay() {
        return null != account_.getBirthdayDay() ? account_.getBirthdayDay().intValue() : 0;
    }
    public String getCountry() {
        return account_.getCountry();
    }
    public int getGenderInt() {
        // MALE maps to 0 and FEMALE to 1; any other gender, or none at all, stays -1.
        int genderInt = -1;
        if(null != account_.getGender()) {
            switch(account_.getGender())
            {
                case MALE:
                    genderInt = 0; break;
                case FEMALE:
                    genderInt = 1; break;
                default:
                    genderInt = -1; break;
            }
        }
        return genderInt;
    }
    public String getIdToken() {
        return account_.getIdToken();
    }
    public String getLanguage() {
        return account_.getLanguage();
    }
    public String getNickname() {
        return account_.getNickname();
    }
    public String getNintendoId() {
        return account_.getNintendoAccountId();
    }
    public String getTimeZone() {
        return account_.getTimezone();
    }
    public byte[] getMii() {
        final Mii m = account_.getMii();
        // Returns the Mii's raw store data, or null when the account has no Mii.
        return (null != m) ? m.getStoreData() : null;
    }
    public int link(final int delegateType) {
        // Same rule as elsewhere: delegateType 0 or below yields tableId 0, otherwise a new
        // sequence number.
        final int tableId = 0 < delegateType ? SakashoSystem.nextSequence() : 0;

        final BaaSUser user = NPFSDK.getCurrentBaaSUser();
        final ResponseHandler handler = new PlatformDelegate(delegateType, tableId);

        // The BaaS user is checked before the account; either failure is sent to the handler at
        // once and the method still returns tableId.
        if (null == user) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR,
                    "failed to get current baas user"));
        } else if (null == account_) {
            handler.fail(ApiError.withMessage(ApiErrors.INTERNAL_CLIENT_ERROR,
                    "nintendo account is null. maybe previous authorization process is running."));
        } else {
            // The link request uses the account's ID token, and its result arrives only through
            // this callback.
            user.linkNintendoAccount(account_.getIdToken(),
                    new BaaSUser.LinkNintendoAccountCallback() {
                        public void onComplete(final NPFError error) {
                            if (null != error) {
                                // The resolver maps only NPF_ERROR with status 403 or 409 to
                                // CONFLICT with USER_ALREADY_LINKED; for any other status or type
                                // it returns null and leaves the error to ApiError.fromNpfError.
                                handler.fail(ApiError.fromNpfError(error,
                                        new ErrorResolver() {
                                            public ApiError findError(
                                                    final int status,
                                                    final NPFError.ErrorType type) {
                                                ApiError result = null;

                                                if (type == NPFError.ErrorType.NPF_ERROR) {
                                                    switch (status) {
                                                    case 403:
                                                    case 409:
                                                        result = new ApiError(
                                                                ApiErrors.CONFLICT,
                                                                "USER_ALREADY_LINKED");
                                                        break;
                                                    }
                                                }

                                                return result;
                                            }
                                        }));
                            } else {
                                // Success is reported as the JSON object {"type":"linked"} in
                                // bytes.
                                handler.onSuccess("{\"type\":\"linked\"}"
                                        .getBytes());
                            }
                        }
                    });
        }

        return tableId;
    }
}
