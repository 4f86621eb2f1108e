package com.galbenex.zdlofficial_mine.bean;

/**
 * One image of a review step: its URL.
 */
public class ProcessImgbean {

    private String images;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
