package com.galbenex.zdlofficial_mine.bean;

/**
 * One step of a service order's review timeline: the step's number and name (from the service
 * type's "step" JSON), and, once the provider has done it, when and with which images
 * (comma-separated URLs).
 */
public class ExamineProcessBean {

    private int no;
    private String name;
    private String update_time;
    private String images;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
