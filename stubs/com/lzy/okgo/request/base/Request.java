package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

/**
 * Stand-in for OkGo's request: posts its params as a form through OkHttp. onStart comes first; the
 * body is converted off the main thread; then onSuccess or onError, and onFinish, on the main
 * thread.
 */
public abstract class Request<T, R extends Request> {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        form.add(key, value);
        return (R) this;
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart runs at once on the calling thread; the library posts it to the main thread.
        callback.onStart(this);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(form.build()).build();
        OkGo.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, Response.<T>error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    // Every reply is converted whatever its status; the library reports 404 and
                    // 5xx replies as errors instead.
                    response = Response.success(callback.convertResponse(raw));
                } catch (Throwable e) {
                    response = Response.error(e);
                } finally {
                    raw.close();
                }
                deliver(main, callback, response);
            }
        });
    }

    private void deliver(Handler main, final AbsCallback<T> callback, final Response<T> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
