package com.brisalia.util;

import android.app.Activity;
import android.content.Intent;

import com.example.ltest.R;

/**
 * Starts a screen with the app's slide-in transition. One String goes under the extra "key", one
 * int under "id", two Strings under "id" and "name".
 */
public class ActivityLauncher {

    public static void startActivity(Activity activity, Class<?> cls) {
        start(activity, new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Class<?> cls, String key) {
        start(activity, new Intent(activity, cls).putExtra("key", key));
    }

    public static void startActivity(Activity activity, Class<?> cls, int id) {
        start(activity, new Intent(activity, cls).putExtra("id", id));
    }

    /**
     * Both this String "id" and the int "id" above share one key, so the receiving screen must
     * read it with the getter of the matching type.
     */
    public static void startActivity(Activity activity, Class<?> cls, String id, String name) {
        start(activity, new Intent(activity, cls).putExtra("id", id).putExtra("name", name));
    }

    /**
     * startActivity must come before overridePendingTransition, or the transition does not apply
     * to this launch.
     */
    private static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }
}
