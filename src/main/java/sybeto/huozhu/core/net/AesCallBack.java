package sybeto.huozhu.core.net;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sybeto.huozhu.core.utils.StringUtils;
import sybeto.huozhu.core.utils.ToastUtils;

/**
 * The callback of every request. The server answers {code, msg, data} as AES-encrypted Base64
 * text; data is parsed into the type argument of the caller's subclass. A failure code or a
 * network error ends in onError, which shows the message.
 */
public abstract class AesCallBack<T> extends AbsCallback<T> {
    public static final String KEY = "sybetoHuozhu2018";
    public static final int CODE_SUCCESS = 1;
    private final Context context;
    private final boolean showMsg;
    private String msg;

    public AesCallBack(Context context) {
        this(context, true);
    }

    /**
     * @param showMsg whether onSuccess shows the server's message
     */
    public AesCallBack(Context context, boolean showMsg) {
        this.context = context;
        this.showMsg = showMsg;
    }

    public static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        JsonObject envelope = JsonParser.parseString(decrypt(response.body().string())).getAsJsonObject();
        msg = envelope.get("msg").getAsString();
        if (envelope.get("code").getAsInt() != CODE_SUCCESS) {
            throw new ServerException(msg);
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(envelope.get("data"), type);
    }

    @Override
    public void onSuccess(Response<T> response) {
        if (showMsg && !StringUtils.isEmpty(msg)) {
            ToastUtils.showShort(context, msg);
        }
    }

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        ToastUtils.showShort(context, e instanceof ServerException ? e.getMessage() : "网络连接失败");
    }

    /**
     * A failure code from the server; its message is the server's msg.
     */
    static class ServerException extends Exception {
        ServerException(String msg) {
            super(msg);
        }
    }
}
