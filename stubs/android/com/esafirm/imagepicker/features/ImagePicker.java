// Replaces com.github.esafirm:android-image-picker (features.ImagePicker): a small replacement written for this project.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a request for the system's image chooser (several images, the camera if asked) and starts
 * it from the activity. getImages turns the result into files: a file pick is used as it is, a
 * content pick is copied to the cache, a camera shot is saved in the chosen directory. The options
 * that style the original library's own gallery screen have no effect on the system chooser.
 */
public class ImagePicker {
    private static final int RC_IMAGE_PICKER = 553;

    private static Context context;
    private static int pickLimit = Integer.MAX_VALUE;
    private static File cameraDir;

    private final Activity activity;
    private boolean includeVideo;
    private int limit = Integer.MAX_VALUE;
    private boolean showCamera;
    private String title;
    private File saveDir;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker language(String language) {
        return this;
    }

    public ImagePicker theme(int theme) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker includeVideo(boolean includeVideo) {
        this.includeVideo = includeVideo;
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String folderTitle) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String imageTitle) {
        title = imageTitle;
        return this;
    }

    public ImagePicker toolbarDoneButtonText(String doneText) {
        return this;
    }

    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** A folder under the shared Pictures directory for camera shots. */
    public ImagePicker imageDirectory(String directory) {
        saveDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), directory);
        return this;
    }

    /** The full path of the folder for camera shots. */
    public ImagePicker imageFullDirectory(String path) {
        saveDir = new File(path);
        return this;
    }

    public void start() {
        context = activity.getApplicationContext();
        pickLimit = limit;
        cameraDir = saveDir != null ? saveDir : activity.getCacheDir();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        if (includeVideo) {
            pick.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType("image/*");
        }
        Intent chooser = Intent.createChooser(pick, title);
        if (showCamera) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        activity.startActivityForResult(chooser, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /** At most the limit given to the last start(); an image that cannot be read is left out. */
    public static List<Image> getImages(Intent data) {
        List<String> paths = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                paths.add(toFile(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            paths.add(toFile(data.getData()));
        } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            paths.add(saveShot((Bitmap) data.getExtras().get("data")));
        }
        List<Image> images = new ArrayList<>();
        for (String path : paths) {
            if (path != null && images.size() < pickLimit) {
                images.add(new Image(path));
            }
        }
        return images;
    }

    private static String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            File file = File.createTempFile("picked", ".jpg", context.getCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String saveShot(Bitmap shot) {
        cameraDir.mkdirs();
        File file = new File(cameraDir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
