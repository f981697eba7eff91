package com.brisalia;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The app targets SDK 22, where a text toast carries its own LinearLayout view, which the app
 * decorates. Robolectric's toasts have no view; this gives them the legacy one.
 */
@Implements(Toast.class)
public class LegacyToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // The toast still comes from ShadowToast, which keeps its text for getTextOfLatestToast.
        Toast toast = ShadowToast.makeText(context, text, duration);
        // The legacy shape is a LinearLayout whose only child is a TextView holding the message.
        LinearLayout view = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        view.addView(message);
        toast.setView(view);
        return toast;
    }
}
