/* Stand-in for okhttputils (com.zhy.http.okhttp): only the members this app calls. */
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST, form-encoded, or multipart once a file is added. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    protected Request finish(Request.Builder b) {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) f.add(p.getKey(), p.getValue());
            body = f.build();
        } else {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) m.addFormDataPart(p.getKey(), p.getValue());
            for (Object[] f : files) {
                String type = URLConnection.guessContentTypeFromName((String) f[1]);
                m.addFormDataPart((String) f[0], (String) f[1], RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), (File) f[2]));
            }
            body = m.build();
        }
        // okhttputils wraps the request body in a counting body that reports upload progress; this
        // stub sends it unwrapped, so no progress is reported.
        return b.url(url).post(body).build();
    }
}
