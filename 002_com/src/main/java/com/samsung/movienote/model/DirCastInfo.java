/*
 * Holds one title's details together with its directors and cast as PersonInfo lists. People are
 * added to the directors or castings list separately. makePersonList then copies both into a
 * combined list, directors first, and getPerson and getDirectorCastList read that list. So the
 * combined list reflects only the adds made before the last makePersonList call. clearInfo empties
 * every list but keeps the string fields and the poster.
 */
package com.samsung.movienote.model;

import java.util.ArrayList;

public class DirCastInfo {
    /**
     * The string fields start empty rather than null, so their getters return an empty string
     * until a setter stores something else.
     */
    private String contentId = "";
    private String title = "";
    private String year = "";
    private String type = "";
    private String role = "";

    /**
     * Stays null until one of the setPoster overloads runs.
     */
    private ImageInfo poster;
    private ArrayList<PersonInfo> directors = new ArrayList<PersonInfo>();
    private ArrayList<PersonInfo> castings = new ArrayList<PersonInfo>();
    private ArrayList<PersonInfo> directorCastingList = new ArrayList<PersonInfo>();
    private ArrayList<String> genres = new ArrayList<String>();

    public void setContentId(String id) {
        contentId = id;
    }

    public String getContentId() {
        return contentId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Package-private overload that builds a new ImageInfo from the four strings and replaces any
     * earlier poster.
     */
    void setPoster(String url, String type, String width, String height) {
        poster = new ImageInfo(url, type, width, height);
    }

    public void setPoster(ImageInfo imageInfo) {
        poster = imageInfo;
    }

    public ImageInfo getPoster() {
        return poster;
    }

    public void addDirectorPerson(PersonInfo dir) {
        directors.add(dir);
    }

    public void addDirectorPerson(int pos, PersonInfo dir) {
        directors.add(pos, dir);
    }

    /**
     * Returns null only when there are no directors; otherwise an index outside zero to size minus
     * one throws IndexOutOfBoundsException from ArrayList.get.
     */
    public PersonInfo getDirectorPerson(int pos) {
        return directors.isEmpty() ? null : directors.get(pos);
    }

    public int getTotalDirectorsNumber() {
        return directors.size();
    }

    public int getTotalCastsNumber() {
        return castings.size();
    }

    public void addCastingPerson(PersonInfo dir) {
        castings.add(dir);
    }

    public void addCastingPerson(int pos, PersonInfo dir) {
        castings.add(pos, dir);
    }

    public PersonInfo getCastingPerson(int pos) {
        return castings.isEmpty() ? null : castings.get(pos);
    }

    /**
     * Rebuilds the combined list from scratch, so repeated calls don't duplicate entries; with 2
     * directors and 3 cast members, indexes 0 and 1 are directors and 2 to 4 are cast.
     */
    public void makePersonList() {
        directorCastingList.clear();
        directorCastingList.addAll(directors);
        directorCastingList.addAll(castings);
    }

    public ArrayList<PersonInfo> getDirectorCastList() {
        return directorCastingList;
    }

    public ArrayList<PersonInfo> getCastingList() {
        return castings;
    }

    public ArrayList<PersonInfo> getDirectorList() {
        return directors;
    }

    /**
     * Returns null until makePersonList has run with at least one person; after that an
     * out-of-range index throws.
     */
    public PersonInfo getPerson(int index) {
        
        if (directorCastingList == null || directorCastingList.isEmpty()) {
            return null;
        } else {
            return directorCastingList.get(index);
        }
    }

    public void clearInfo() {
        directors.clear();
        castings.clear();
        directorCastingList.clear();
        genres.clear();
    }
}
