package com.brisalia.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/** Picture helpers for the avatar picked from the gallery or taken with the camera. */
public class ImageUtils {

    /** The file path of a picked picture. */
    public static String getImagePath(ContentResolver resolver, Uri uri) {
        // A file Uri already carries the path. Any other Uri is looked up in the media store.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        // The query returns null when no provider answers. The result is also null when the cursor
        // is empty or the column holds no path.
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** A picture file decoded down to about the given size; null when it can't be read. */
    public static Bitmap getUsableBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills in outWidth and outHeight and
        // allocates no pixels. For an unreadable file they stay negative, and the final decode
        // returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while both halved sides stay at or above the limits. For
        // example, 4000x3000 with 1000x750 stops at 4 and gives 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
