/*
 * Mutable record for one search result or detail view. It covers either a movie (title, year,
 * poster, people as plain strings, genres, rating, summary) or a person (id, name, type, birth
 * date, biography, occupation, photo list). Each setter stores its argument and each getter
 * returns the stored value, with no checks or conversion. Some numeric fields start at fixed
 * values rather than zero.
 */
package com.samsung.movienote.model;

import java.util.ArrayList;

public class MovieInfo {

    /**
     * Tells whether a result is a person or a movie.
     */
    public enum SearchResultType {
        PERSON, MOVIE;
    }

    /**
     * Tells whether a photo list belongs to a person or a movie.
     */
    public enum PhotoType {
        PEOPLE, MOVIE;
    }

    private String mPosterUrl;
    private String mContentTitle;
    private String mYear;
    private String mContentId;
    private String mRuntime;
    private String mType;
    /**
     * Directors and cast are single strings here, unlike the PersonInfo lists in DirCastInfo.
     */
    private String mDirectors;
    private String mCasting;
    private String mCountry;
    private String mSummary;
    private String mVideoId;

    /**
     * Poster size is held as ints, unlike the string width and height of ImageInfo; both are zero
     * until set.
     */
    private int mPosterWidth;
    private int mPosterHeight;
    /**
     * Starts as an empty list; setGenre replaces the reference, so a null argument makes getGenre
     * return null.
     */
    private ArrayList<String> mGenreArray = new ArrayList<String>();
    /**
     * Boxed Float starting at 3.33; after setRatingValue(null), getRating throws
     * NullPointerException when it unboxes.
     */
    private Float mRatingValue = 3.33f;
    /**
     * Both like counts start at 19 until set.
     */
    private int mMovieLikeNum = 19;
    private int mPersonLikeNum = 19;
    /**
     * Person id, set through setPersonID and read through getPersonId.
     */
    private String mNMid;
    private String mPersonName;
    /**
     * Uses PersonInfo's enum, so the value can be LIST_TITLE, DIRECTOR or CAST.
     */
    private PersonInfo.PersonType mPersonType;
    private PhotoType mPhotoType;
    private String mBirthDate;
    private String mBiography;
    private String mOccupation;
    /**
     * setUrlList stores the caller's list itself, so later changes to that list show here.
     */
    private ArrayList<String> mPhotoUrlList = new ArrayList<String>();
    private int mPhotoPosition;

    public String getContentId() {
        return mContentId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setTitle(String title) {
        mContentTitle = title;
    }

    public String getTitle() {
        return mContentTitle;
    }

    public void setDirectors(String directors) {
        mDirectors = directors;
    }

    public void setCasts(String casts) {
        mCasting = casts;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public void setRuntime(String duration) {
        mRuntime = duration;
    }

    /**
     * Stores the caller's list, not a copy.
     */
    public void setGenre(ArrayList<String> genre) {
        mGenreArray = genre;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }

    public void setRatingValue(Float ratingValue) {
        mRatingValue = ratingValue;
    }

    public void setMovieLikeNum(int likeNum) {
        mMovieLikeNum = likeNum;
    }

    public void setPersonLikeNum(int likeNum) {
        mPersonLikeNum = likeNum;
    }

    public String getDirectors() {
        return mDirectors;
    }

    public String getCasts() {
        return mCasting;
    }

    public String getType() {
        return mType;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getRuntime() {
        return mRuntime;
    }

    /**
     * Returns the stored list itself; edits by the caller change this object.
     */
    public ArrayList<String> getGenre() {
        return mGenreArray;
    }

    public String getSummary() {
        return mSummary;
    }

    /**
     * Unboxes the Float field to a primitive float.
     */
    public float getRating() {
        return mRatingValue;
    }

    public int getMovieLikeNum() {
        return mMovieLikeNum;
    }

    public int getPersonLikeNum() {
        return mPersonLikeNum;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public void setPersonID(String personID) {
        mNMid = personID;
    }

    public void setPersonName(String name) {
        mPersonName = name;
    }

    public void setPersonType(PersonInfo.PersonType type) {
        mPersonType = type;
    }

    public String getPersonId() {
        return mNMid;
    }

    public String getPersonName() {
        return mPersonName;
    }

    public void setPhotoType(PhotoType type) {
        mPhotoType = type;
    }

    public PersonInfo.PersonType getPersonType() {
        return mPersonType;
    }

    public PhotoType getPhotoType() {
        return mPhotoType;
    }

    public void setBirthDate(String birthDate) {
        mBirthDate = birthDate;
    }

    public void setBiography(String biography) {
        mBiography = biography;
    }

    public void setOccupation(String occupation) {
        mOccupation = occupation;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public String getBiography() {
        return mBiography;
    }

    public void setUrlList(ArrayList<String> urlList) {
        mPhotoUrlList = urlList;
    }

    public void setPhotoPosition(int position) {
        mPhotoPosition = position;
    }
    
    public void setYear(String year) {
        mYear = year;
    }

    public String getYear() {
        return mYear;
    }
    
    public void setPosterUrl(String url) {
        mPosterUrl = url;
    }
    
    public String getPosterUrl() {
        return mPosterUrl;
    }
    
    public void setPosterHeight(int height) {
        mPosterHeight = height;
    }

    public int getPosterHeight() {
        return mPosterHeight;
    }

    public int getPosterWidth() {
        return mPosterWidth;
    }

    public void setPosterWidth(int margin) {
        mPosterWidth = margin;
    }
}
