/*
 * Data-binding adapters for ImageView. imageUrl loads through Picasso, imagePath through Glide,
 * imageDrawable through the skin library's SkinManager, and imageBitmap sets the bitmap directly.
 * Because requireAll is false, attributes left out arrive as 0 or null, and each method then skips
 * the matching option.
 */
package com.eltavel.fitup.mvvm.binding.viewadapter.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.eltavel.fitup.R;
import com.wind.me.xskinloader.SkinManager;

public class ViewAdapter {

    @BindingAdapter(value = {"imageUrl", "placeholderRes", "errorRes", "width", "height"}, requireAll = false)
    public static void setImageUrl(ImageView imageView, String url, int placeholderRes, int errorRes, int width, int height) {
        if (url == null) url = "avatar path is empty";
        else {
            if (!url.startsWith("http"))
                url = "file://" + url;
        }
        RequestCreator r = Picasso.get()
                .load(url);
        // Resizing only happens when a size was given; width and height both 0 mean the image
        // keeps its own size.
        if (width != 0 || height != 0)
            r.resize(width, height)
                    .centerCrop();
        if (placeholderRes != 0)
            r.placeholder(placeholderRes); //加载成功前占位图
        // When no errorRes is given, the error image falls back to img_product_band.
        r.error(errorRes != 0 ? errorRes : R.drawable.img_product_band).into(imageView);
    }

    @BindingAdapter(value = {"imagePath", "placeholderRes", "errorRes"}, requireAll = false)
    public static void setImagePath(ImageView imageView, String imagePath, Drawable placeholderRes, Drawable errorRes) {
        RequestBuilder<Drawable> r = Glide.with(imageView.getContext()).load(imagePath);
        if (placeholderRes != null)
            r.apply(new RequestOptions().placeholder(placeholderRes)); //加载成功前占位图
        if (errorRes != null)
            r.error(errorRes); //加载错误图
        r.into(imageView);
    }

    @BindingAdapter(value = {"imageDrawable"}, requireAll = false)
    public static void setImageDrawable(ImageView imageView, int resId) {
        SkinManager.get().setImageDrawable(imageView, resId);
    }


    @BindingAdapter(value = {"imageBitmap"}, requireAll = false)
    public static void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
