package com.dalriro.tasker.model;

/**
 * Type 1 is the upload tile (img is a drawable name), 2 a server URL, 3 a local file path.
 */
public class ImgDetailAccModel {

    private int type;
    private String img;

    public ImgDetailAccModel(int type, String img) {
        this.type = type;
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

}
