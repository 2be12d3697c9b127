/* Stand-in for xUtils 2 (com.lidroid.xutils): only the members this app calls. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * download returns nothing here, while xUtils returns an HttpHandler that can cancel the transfer,
 * so a download started through this stub cannot be stopped.
 */
public class HttpUtils {
    // The default ProxySelector honours http.proxyHost / http.proxyPort.
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into the file target on OkHttp's thread. autoResume and autoRename are ignored:
     * the whole file is always fetched again and saved under the given name.
     */
    public void download(String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(callback, new HttpException(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, new HttpException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    final File file = new File(target);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    long total = response.body().contentLength(), current = 0, last = 0;
                    byte[] buf = new byte[8192];
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.nanoTime();
                            // xUtils paces onLoading by the callback's rate, 1000 ms by default;
                            // here it is at most every 100 ms, plus one call after the last byte.
                            if (now - last > 100000000L) { // at most every 100 ms
                                last = now;
                                loading(callback, total, current);
                            }
                        }
                    } finally {
                        out.close();
                    }
                    loading(callback, total, current);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // xUtils' ResponseInfo also carries the status code and headers; here
                            // only the file is set.
                            callback.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (IOException e) {
                    fail(callback, new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void loading(final RequestCallBack<File> callback, final long total, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoading(total, current, false);
            }
        });
    }

    private void fail(final RequestCallBack<File> callback, final HttpException e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e, e.getMessage());
            }
        });
    }
}
