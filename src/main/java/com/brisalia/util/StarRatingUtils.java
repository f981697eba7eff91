package com.brisalia.util;

import android.content.Context;
import android.widget.ImageView;

import com.example.ltest.R;

/** Shows a rating of one to five stars; other values leave the image as it is. */
public class StarRatingUtils {
    /**
     * Any value outside 1 to 5 leaves the image as it was, so a reused view keeps the stars it
     * showed before.
     */
    public static void showStarNum(Context context, ImageView starImage, int stars) {
        switch (stars) {
        case 1:
            starImage.setImageResource(R.drawable.comment_1);
            break;
        case 2:
            starImage.setImageResource(R.drawable.comment_2);
            break;
        case 3:
            starImage.setImageResource(R.drawable.comment_3);
            break;
        case 4:
            starImage.setImageResource(R.drawable.comment_4);
            break;
        case 5:
            starImage.setImageResource(R.drawable.comment_5);
            break;
        default:
            break;
        }
    }
}
