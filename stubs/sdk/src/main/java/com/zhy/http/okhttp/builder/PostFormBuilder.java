// Stand-in for com.zhy okhttputils (not served by the registry): POST of files as
// multipart/form-data.
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /**
     * Each entry becomes one part named key; the map key is the part's file name.
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        for (Map.Entry<String, File> entry : files.entrySet()) {
            this.files.add(new FileInput(key, entry.getKey(), entry.getValue()));
        }
        return this;
    }

    /**
     * Every caller posts at least one file, as a multipart body needs a part.
     */
    @Override
    protected Request buildRequest(Request.Builder builder) {
        // With no file this throws, while okhttputils then posts an empty url-encoded form.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (FileInput input : files) {
            multipart.addFormDataPart(input.name, input.filename,
                    RequestBody.create(guessMediaType(input.filename), input.file));
        }
        return builder.url(url).post(multipart.build()).build();
    }

    private static MediaType guessMediaType(String filename) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
