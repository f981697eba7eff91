package com.brisalia.util;

import android.app.AlertDialog;
import android.content.Context;

/** Shows a message from the server with a single OK button. */
public class DialogUtil {
    /**
     * The context must be able to show windows, such as an Activity. A null listener just closes
     * the dialog.
     */
    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
