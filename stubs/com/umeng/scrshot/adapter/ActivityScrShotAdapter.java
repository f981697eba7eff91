/* Stand-in for the Umeng screenshot SDK's ActivityScrShotAdapter: a picture of an activity's window. */
package com.umeng.scrshot.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ActivityScrShotAdapter {
    private final Activity activity;

    public ActivityScrShotAdapter(Activity activity) {
        this.activity = activity;
    }

    public Bitmap takeScreenShot() {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
