package com.samsung.movienote.model;

/**
 * One search result. Every field starts null and stays null until set, so each getter may return
 * null.
 */
public class SearchInfo {
    private String mID = null;
    private String mTitle = null;
    /**
     * The English title is stored apart from mTitle, and either one may be set without the other.
     */
    private String mEngTitle = null;
    private String mType = null;
    /**
     * Year is kept as a string and is never parsed or checked here.
     */
    private String mYear = null;

    /**
     * get the content ID string
     * 
     * @return String type content ID
     * @see String
     */
    public String getContentID() {
        return mID;
    }

    /**
     * Set the content ID
     * 
     * @param mID content ID
     * @see String
     */
    public void setContentID(String mID) {
        this.mID = mID;
    }

    /**
     * get the title string
     * 
     * @return String type title
     * @see String
     */
    public String getContentTitle() {
        return mTitle;
    }

    /**
     * Set the content title
     * 
     * @param mTitle title
     * @see String
     */
    public void setContentTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * get the title string
     * 
     * @return String type title_as_eng
     * @see String
     */
    public String getContentTitleAsEng() {
        return mEngTitle;
    }

    /**
     * Set the content title_as_eng
     * 
     * @param mEngTitle title_as_eng
     * @see String
     */
    public void setContentTitleAsEng(String mEngTitle) {
        this.mEngTitle = mEngTitle;
    }

    /**
     * get the type string
     * 
     * @return String type type
     * @see String
     */
    public String getContentType() {
        return mType;
    }

    /**
     * Set the content type
     * 
     * @param mType type
     * @see String
     */
    public void setContentType(String mType) {
        this.mType = mType;
    }

    /**
     * get the year string
     * 
     * @return String type year
     * @see String
     */
    public String getContentYear() {
        return mYear;
    }

    /**
     * Set the content year
     * 
     * @param mYear year
     * @see String
     */
    public void setContentYear(String mYear) {
        this.mYear = mYear;
    }

}
