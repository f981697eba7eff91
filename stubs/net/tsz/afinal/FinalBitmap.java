/*
 * Stand-in for afinal's FinalBitmap (no registry serves afinal): shows a picture from a URL in
 * an ImageView, handing the loading and caching on to Universal Image Loader.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FinalBitmap {
    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public void display(View imageView, String uri) {
        display(imageView, uri, null, null);
    }

    public void display(View imageView, String uri, Bitmap loadingBitmap, Bitmap failedBitmap) {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true);
        if (loadingBitmap != null) {
            options.showImageOnLoading(new BitmapDrawable(context.getResources(), loadingBitmap));
        }
        if (failedBitmap != null) {
            options.showImageOnFail(new BitmapDrawable(context.getResources(), failedBitmap));
        }
        // The cast means any View other than an ImageView throws ClassCastException in this stub,
        // unlike afinal, which sets the picture as such a view's background.
        ImageLoader.getInstance().displayImage(uri, (ImageView) imageView, options.build());
    }
}
