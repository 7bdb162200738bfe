package com.telroFen.interview.data;

/**
 * One intro page: a drawable and a string resource id. An image id of 0 means the page has no
 * image.
 */
public class SplashData {
    private int imageResource;
    private int textResource;

    public SplashData(int imageResource, int textResource) {
        this.imageResource = imageResource;
        this.textResource = textResource;
    }

    @Override
    public String toString() {
        return "SplashData{" +
                "imageResource=" + imageResource +
                ", textResource=" + textResource +
                '}';
    }

    public int getImageResource() {
        return imageResource;
    }

    public int getTextResource() {
        return textResource;
    }
}
