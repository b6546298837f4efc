/*
 * OkHttp interceptor that writes a debug line before passing each request on and another once its
 * response returns.
 */
package com.nordetor.chat.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL, and the response code with the time taken.
 */
public class LoggerInterceptor implements Interceptor {
    private static final String TAG = "HttpManager";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        // nanoTime gives elapsed time unaffected by clock changes; dividing by 1000000 turns
        // nanoseconds into milliseconds, so 2500000000 becomes 2500.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.w(TAG, "<-- failed " + request.url() + ": " + e);
            // Rethrown after the warning, so the caller still sees the failure and no success line
            // is written.
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1000000L;
        Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
        return response;
    }
}
