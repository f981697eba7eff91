/* Stand-in for the Umeng social SDK's BackgroundTask: work off the main thread, its result back on it. */
package com.umeng.socialize.common;

import android.os.Handler;
import android.os.Looper;

public abstract class BackgroundTask {
    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }
}
