/* Stand-in for okhttputils (com.zhy.http.okhttp): only the members this app calls. */
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET with the params appended to the URL's query string. */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request finish(Request.Builder b) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) u.addQueryParameter(p.getKey(), p.getValue());
        return b.url(u.build()).get().build();
    }
}
