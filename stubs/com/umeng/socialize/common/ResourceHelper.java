/* Stand-in for the Umeng social SDK's ResourceHelper: the app's resources looked up by name. */
package com.umeng.socialize.common;

import android.content.Context;

public class ResourceHelper {
    public enum ResourceType {
        DRAWABLE
    }

    public static int getResourceId(Context context, ResourceType type, String name) {
        return context.getResources().getIdentifier(name, type.name().toLowerCase(), context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
