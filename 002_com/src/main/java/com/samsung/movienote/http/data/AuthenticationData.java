package com.samsung.movienote.http.data;

/**
 * Login state shared by the movie note HTTP tasks: what the seed key request returned and the
 * session token made from it.
 */
public interface AuthenticationData {

    String getSeedKey();

    void setSeedKey(String seedKey);

    String getExpiredDate();

    void setExpiredDate(String expiredDate);

    String getSessionId();

    void setSessionId(String sessionId);

    String getUserId();

    void setUserId(String userId);

    String getSessionToken();

    void setSessionToken(String sessionToken);
}
