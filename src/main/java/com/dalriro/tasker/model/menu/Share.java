/*
 * Holds an int image value and a title, both set once in the constructor and never changed.
 */
package com.dalriro.tasker.model.menu;

public class Share {

    private int image;
    private String title;

    public Share(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

}
