/*
 * Loads images by URL with Glide, which ties each request to the given context's lifecycle and
 * shows the placeholder drawable until the image is ready.
 */
package com.aldevia.shoppingguide.util.picload;

import android.content.Context;
import android.widget.ImageView;

import com.aldevia.shoppingguide.util.picload.glide.GlideRoundStyle;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app266.R;

public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_placeholder).into(imageView);
    }

    /**
     * Loads like load(); the corners are not rounded.
     */
    public static void loadRoundCornerImage(Context context, int radius, int margin,
            GlideRoundStyle.RoundCornerSide side, String url, ImageView imageView) {
        load(context, url, imageView);
    }
}
