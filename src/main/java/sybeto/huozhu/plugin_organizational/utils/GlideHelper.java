/*
 * Wraps Glide calls into static helpers that load an image from a URL string, a drawable resource
 * id or a File into an ImageView, some of them cropped to a circle. Resource ids are first turned
 * into android.resource URIs by resourceIdToUri. Every helper does nothing when the context or the
 * view is null.
 */
package sybeto.huozhu.plugin_organizational.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import sybeto.huozhu.plugin_organizational.R;

public class GlideHelper {
    public static final String ANDROID_RESOURCE="android.resource://";
    /**
     * 使用分隔符
     */
    public static final String FOREWARD_SLASH = "/";

    /**
     * 会自动压缩,宽高跟imageview的一样
     */
    public static void displayCricleImage(Context context, String url, ImageView view){
        if (context!=null&&view!=null){
            // The head icon is both the placeholder while loading and the error image, so a
            // failing URL still shows a default avatar.
            Glide.with(context).load(url).placeholder(R.drawable.plugin_organizational_ic_main_menu_head)
                    .error(R.drawable.plugin_organizational_ic_main_menu_head)
                    .transform(new GlideCircleTransform(context))
                    .crossFade()
                    .into(view);
        }
    }


    public static void displayImage(Context context, String url, ImageView view){
        if (context!=null&&view!=null){
            Glide.with(context).load(url).crossFade().into(view);
        }
    }


    /**
     * Unlike the URL variant, this one sets no placeholder or error image.
     */
    public static void displayCricleImage(Context context, int uri, ImageView view){
        if (context!=null&&view!=null){
            Glide.with(context).load(resourceIdToUri(context,uri))
                    .crossFade()
                    .transform(new GlideCircleTransform(context)).
                    into(view);
        }
    }


    public static void displayImage(Context context, int uri, ImageView view){
        if (context!=null&&view!=null){
            Glide.with(context)
                    .load(resourceIdToUri(context,uri))
                    .crossFade()
                    .into(view);

        }
    }


    /**
     * This variant has no crossFade, so the file image appears without the fade.
     */
    public static void displayImage(Context context, File uri, ImageView view){
        if (context!=null&&view!=null){
            Glide.with(context)
                    .load(uri)
                    .into(view);
        }
    }


    public static Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + resourceId);
    }
}
