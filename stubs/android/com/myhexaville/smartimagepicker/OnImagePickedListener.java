// Replaces com.myhexaville:smart-image-picker (OnImagePickedListener): a small replacement written for this project.
package com.myhexaville.smartimagepicker;

import android.net.Uri;

public interface OnImagePickedListener {
    void onImagePicked(Uri imageUri);
}
