/*
 * Each instance serves one request, since AsyncTask allows only one execute per instance. The URL
 * and listener are fixed at construction, and execute's arguments are ignored. A null result from
 * doInBackground sends onPostExecute to onError; any string goes to onTaskDone.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the URL off the main thread and hands the body to onTaskDone, or any failure to onError,
 * on the main thread.
 */
public class WebService extends AsyncTask<String, Void, String> {
    private final String url;
    private final OnTaskDoneListener onTaskDoneListener;

    public WebService(Context context, String url, OnTaskDoneListener onTaskDoneListener) {
        this.url = url;
        this.onTaskDoneListener = onTaskDoneListener;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // An HTTP error status makes getInputStream throw IOException, so it reaches onError
            // just like a network failure.
            try (InputStream stream = connection.getInputStream()) {
                return ActivityLogin.getStringFromInputStream(stream);
            } finally {
                // This runs after the try-with-resources has already closed the stream.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String responseData) {
        if (responseData == null) {
            onTaskDoneListener.onError();
        } else {
            onTaskDoneListener.onTaskDone(responseData);
        }
    }
}
