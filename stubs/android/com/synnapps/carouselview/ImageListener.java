// Replaces com.synnapps:carouselview (ImageListener): a small replacement written for this project.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
