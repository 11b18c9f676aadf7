/*
 * Plain mutable holder of the login values. Each setter overwrites one field and each getter
 * returns it as last set, with no checks and no locking.
 */
package com.samsung.movienote.http.data;

/**
 * Every value starts as "" (never null), since the tasks test them with isEmpty().
 */
public class AuthenticationDataImpl implements AuthenticationData {

    private String mSeedKey = "";
    private String mExpiredDate = "";
    private String mSessionId = "";
    private String mUserId = "";
    private String mSessionToken = "";

    @Override
    public String getSeedKey() {
        return mSeedKey;
    }

    @Override
    public void setSeedKey(String seedKey) {
        mSeedKey = seedKey;
    }

    @Override
    public String getExpiredDate() {
        return mExpiredDate;
    }

    @Override
    public void setExpiredDate(String expiredDate) {
        mExpiredDate = expiredDate;
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public String getSessionToken() {
        return mSessionToken;
    }

    /**
     * No setter checks for null. Passing null replaces the empty default, so a caller that wants a
     * value cleared for later isEmpty() tests must pass "".
     */
    @Override
    public void setSessionToken(String sessionToken) {
        mSessionToken = sessionToken;
    }
}
