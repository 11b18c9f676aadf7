/*
 * Describes one person linked to a title: id, name, role, biography, a PersonType and a face
 * image. PersonType carries an int for each constant: LIST_TITLE 0, DIRECTOR 1, CAST 2.
 */
package com.samsung.movienote.model;

public class PersonInfo {

    public enum PersonType {
        LIST_TITLE(0), DIRECTOR(1), CAST(2);

        private final int mViewTypeCount;

        private PersonType(int viewTypeCount) {
            mViewTypeCount = viewTypeCount;
        }

        /**
         * Returns the int given to the constant; for example, CAST gives 2.
         */
        public int getValue() {
            return mViewTypeCount;
        }
    }

    private String id;
    private String name;
    private String role;
    private String biography;
    private PersonType personType;
    /**
     * Starts as an empty ImageInfo with null fields, so getFaceImageInfo returns an object unless
     * setFaceImageInfo is given null.
     */
    private ImageInfo faceImageInfo = new ImageInfo();

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setFaceImageInfo(ImageInfo imageInfo) {
        faceImageInfo = imageInfo;
    }

    public ImageInfo getFaceImageInfo() {
        return faceImageInfo;
    }

    public void setPersonType(PersonType type) {
        personType = type;
    }

    public PersonType getPersonType() {
        return personType;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

}
