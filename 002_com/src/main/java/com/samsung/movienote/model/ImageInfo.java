/*
 * Carries an image's URL, type, width and height, all as strings, plus an optional ImageView the
 * image is meant for. The no-argument constructor leaves every field null, and the four-argument
 * one leaves only the view null.
 */
package com.samsung.movienote.model;

import android.widget.ImageView;

public class ImageInfo {
    private String url;
    private String type;
    private String width;
    private String height;
    /**
     * A strong reference, so this object keeps the view alive as long as it is reachable.
     */
    private ImageView imageView;
    
    public ImageInfo() {}
    
    public ImageInfo(String url, String type, String width, String height) {    
        this.url = url;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeight() {
        return height;
    }
    
    public void setImageView(ImageView view) {
        imageView = view;
    }
    
    public ImageView getImageView() {
        return imageView;
    }   
}
