/* Stand-in for okhttputils (com.zhy.http.okhttp): only the members this app calls. */
package com.zhy.http.okhttp.callback;

import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Called on OkHttp's thread with a successful response. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
