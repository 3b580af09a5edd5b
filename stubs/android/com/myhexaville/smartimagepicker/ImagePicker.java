// Replaces com.myhexaville:smart-image-picker (ImagePicker): a small replacement written for this project.
package com.myhexaville.smartimagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the system's image chooser (gallery, and the camera if asked) from the fragment, or the
 * activity when there is none, and hands the picked image to the listener as a file Uri: a file
 * pick as it is, a content pick copied to the app's cache, a camera shot saved there.
 */
public class ImagePicker {
    private static final int PICK_REQUEST = 4801;
    private static final int CAMERA_PERMISSION_REQUEST = 4802;

    private final Activity activity;
    private final Fragment fragment;
    private final OnImagePickedListener listener;

    public ImagePicker(Activity activity, Fragment fragment, OnImagePickedListener listener) {
        this.activity = activity;
        this.fragment = fragment;
        this.listener = listener;
    }

    /** With the camera, its permission is asked first when missing; handlePermission then opens the chooser. */
    public void choosePicture(boolean includeCamera) {
        boolean cameraAllowed = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (includeCamera && !cameraAllowed) {
            String[] camera = {Manifest.permission.CAMERA};
            if (fragment != null) {
                fragment.requestPermissions(camera, CAMERA_PERMISSION_REQUEST);
            } else {
                ActivityCompat.requestPermissions(activity, camera, CAMERA_PERMISSION_REQUEST);
            }
            return;
        }
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        Intent chooser = Intent.createChooser(gallery, null);
        if (includeCamera) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        if (fragment != null) {
            fragment.startActivityForResult(chooser, PICK_REQUEST);
        } else {
            activity.startActivityForResult(chooser, PICK_REQUEST);
        }
    }

    /** A refused camera still leaves the gallery. */
    public void handlePermission(int requestCode, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            choosePicture(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public void handleActivityResult(int resultCode, int requestCode, Intent data) {
        if (requestCode != PICK_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        Object shot = data.getExtras() == null ? null : data.getExtras().get("data");
        if (uri == null && !(shot instanceof Bitmap)) {
            return;
        }
        if (uri != null && "file".equals(uri.getScheme())) {
            listener.onImagePicked(uri);
            return;
        }
        try {
            File file = File.createTempFile("picked", ".jpg", activity.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                if (uri != null) {
                    try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                } else {
                    ((Bitmap) shot).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            listener.onImagePicked(Uri.fromFile(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
