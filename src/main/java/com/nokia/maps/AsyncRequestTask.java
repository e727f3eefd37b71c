/*
 * Downloads the first URL on AsyncTask's background thread, maps the HTTP status and any failure
 * to an ErrorCode, and passes the body bytes to parseResponse. On the main thread, onPostExecute
 * sends either the error to handleError or the parsed result to handleResponse. The error field is
 * the only state shared between the two threads.
 */
package com.nokia.maps;

import android.os.AsyncTask;

import com.here.android.mpa.search.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches and parses a URL off the calling thread; a cancelled task hands on nothing. */
public abstract class AsyncRequestTask<Progress, Result> extends AsyncTask<String, Progress, Result> {

    private final boolean useCaches;
    /**
     * Written on the background thread and read in onPostExecute on the main thread. A null value
     * means success.
     */
    private volatile ErrorCode error;

    protected AsyncRequestTask(boolean useCaches) {
        this.useCaches = useCaches;
    }

    protected abstract Result parseResponse(byte[] bytes) throws ResponseParseException;

    protected abstract void handleResponse(Result result);

    public abstract void handleError(ErrorCode errorCode);

    @Override
    protected Result doInBackground(String... urls) {
        try {
            // Only urls[0] is fetched, and any further URLs are ignored.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setUseCaches(useCaches);
            try {
                // The status is checked before the body is read, so a 404 returns null here and
                // later reaches handleError as NOT_FOUND.
                error = errorOf(connection.getResponseCode());
                if (error != null) {
                    return null;
                }
                return parseResponse(read(connection.getInputStream()));
            } finally {
                // Runs on both success and failure, including when parsing throws after the body
                // has been read.
                connection.disconnect();
            }
        } catch (ResponseParseException e) {
            // A body that fails to parse is reported as NO_CONTENT, the same code as an HTTP 204.
            error = ErrorCode.NO_CONTENT;
        } catch (OutOfMemoryError e) {
            error = ErrorCode.OUT_OF_MEMORY;
        } catch (IOException e) {
            error = ErrorCode.NETWORK_COMMUNICATION;
        }
        // Reached only after one of the catches above has set error, so onPostExecute takes the
        // error branch.
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        // A null result with no error still goes to handleResponse, so parseResponse returning
        // null is passed on unchanged.
        if (error != null) {
            handleError(error);
        } else {
            handleResponse(result);
        }
    }

    private static ErrorCode errorOf(int status) {
        switch (status) {
            // Only 200 counts as success. Unlisted codes, such as 500 or a redirect, become the
            // generic HTTP error.
            case HttpURLConnection.HTTP_OK:
                return null;
            case HttpURLConnection.HTTP_NO_CONTENT:
                return ErrorCode.NO_CONTENT;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return ErrorCode.UNAUTHORIZED;
            case HttpURLConnection.HTTP_FORBIDDEN:
                return ErrorCode.FORBIDDEN;
            case HttpURLConnection.HTTP_NOT_FOUND:
                return ErrorCode.NOT_FOUND;
            case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                return ErrorCode.NOT_ACCEPTABLE;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                return ErrorCode.SERVICE_UNAVAILABLE;
            default:
                return ErrorCode.HTTP;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8 KB chunks until end of stream, so the whole body is held in memory. A body
        // too large for memory ends in the OutOfMemoryError catch.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
