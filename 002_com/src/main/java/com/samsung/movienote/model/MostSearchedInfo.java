package com.samsung.movienote.model;

/**
 * This class provides methods to set hot search keyword params
 */

public class MostSearchedInfo {

    /**
     * Both start null and stay null until set, so either getter may return null.
     */
    private String mContentID = null;
    private String mKeyword = null;

    /**
     * Set the content id
     * 
     * @param value content id
     * @see String
     */
    public void setContentID(String value) {
        mContentID = value;
    }

    /**
     * get the content id
     * 
     * @return String type content id
     * @see String
     */
    public String getContentID() {
        return mContentID;
    }

    /**
     * Set the keyword
     * 
     * @param value keyword
     * @see String
     */
    public void setKeyword(String value) {
        mKeyword = value;
    }

    /**
     * get the keyword string
     * 
     * @return String type keyword
     * @see String
     */
    public String getKeyword() {

        return mKeyword;
    }

}
