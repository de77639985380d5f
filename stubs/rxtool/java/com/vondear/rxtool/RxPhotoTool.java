// Stand-in for RxTool (com.vondear.rxtool), not served here: only what LuckGo calls.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class RxPhotoTool {

    /**
     * Request code of the camera intent started by openCameraImage.
     */
    public static final int GET_IMAGE_BY_CAMERA = 5001;

    /**
     * Content Uri the last camera intent was told to write its picture to.
     */
    public static Uri imageUriFromCamera;

    private static File imageFileFromCamera;

    /**
     * Starts the camera (ACTION_IMAGE_CAPTURE) for result GET_IMAGE_BY_CAMERA, writing to a new
     * file in the app's external pictures folder, handed out through the manifest's file provider
     * as the content Uri kept in imageUriFromCamera.
     */
    public static void openCameraImage(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        imageFileFromCamera = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        imageUriFromCamera = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".utilcode.fileprovider", imageFileFromCamera);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
    }

    /**
     * The file path of a file Uri, of the camera's Uri, or of a content Uri from its DATA column;
     * null otherwise.
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        // A null uri throws here, while RxTool's own method returns null for it and also resolves
        // document Uris from the system picker.
        if (uri.equals(imageUriFromCamera)) {
            return imageFileFromCamera.getPath();
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
