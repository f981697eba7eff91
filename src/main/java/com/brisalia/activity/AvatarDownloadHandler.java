/*
 * Receives the avatar requested by LoginActivity2.downloadAvatar and writes the response body into
 * the file given to the constructor; a successful download triggers nothing further.
 */
package com.brisalia.activity;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

class AvatarDownloadHandler extends FileAsyncHttpResponseHandler {
    final LoginActivity2 loginActivity;

    AvatarDownloadHandler(LoginActivity2 loginActivity, File file) {
        super(file);
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess(int i, File file) {
    }
}
