// Replaces com.github.esafirm:android-image-picker (model.Image): a small replacement written for this project.
package com.esafirm.imagepicker.model;

/** A picked image, as a file the app can read. */
public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
