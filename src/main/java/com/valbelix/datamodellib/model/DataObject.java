package com.valbelix.datamodellib.model;

/** One onboarding page: an image and its text. */
public class DataObject {
    private final int image;
    private final String text;

    public DataObject(int image, String text) {
        this.image = image;
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
