/*
 * The user's data given to onSwitchAccountSuccess; only its token can be read.
 */
package com.pelmetia.sdk.core.model;

public class SYUserInfo {
    private String token;

    public String getToken() {
        return token;
    }
}
