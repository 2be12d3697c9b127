/* Stand-in for okhttputils (com.zhy.http.okhttp): only the members this app calls. */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Enqueues the request; the callback runs on the main thread. */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils u = OkHttpUtils.getInstance();
        // The Call is not kept, so unlike okhttputils' RequestCall, which offers cancel(), a
        // request sent through this stub cannot be cancelled.
        u.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
                    final T result = callback.parseNetworkResponse(response);
                    u.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    fail(e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Exception e) {
                u.deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(request, e);
                    }
                });
            }
        });
    }
}
