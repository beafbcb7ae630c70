package com.eltavel.fitup.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.eltavel.fitup.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//@Description Picasso封装

public class ImageUtil {

    /**
     * Every switch below pairs case 0 with default in one block, so any value of this constant
     * still selects the Picasso branch.
     */
    private static final int IMAGE_ENGINE = 0;

    /**
     * Strips at most one leading slash, so "/a/b.png" becomes "a/b.png" and "//a" becomes "/a".
     * Null comes back unchanged.
     */
    public static String removeLeadingSlash(String imgUrl) {
        if (imgUrl != null) {
            if (imgUrl.startsWith("/")) {
                return imgUrl.substring(1);
            }
        }

        return imgUrl;
    }

    /**
     * Turns an empty string into null and returns any other input as is. Picasso treats a null
     * path as no request and shows the placeholder, but it rejects an empty path.
     */
    public static String getImgRealUrl(final String imgUrl) {
        String imgRealUrl = null;
        if (TextUtils.isEmpty(imgUrl))
            imgRealUrl = null;
        else {
            imgRealUrl = imgUrl;
        }
        return imgRealUrl;
    }

    /**
     * Hashes the bitmap's PNG encoding, so the result is a 32-character lowercase hex string built
     * from the 16-byte MD5 digest. A null bitmap fails on compress.
     */
    public static String bitmapToMD5(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored. The same pixels therefore
        // always give the same bytes to hash.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] data = byteArrayOutputStream.toByteArray();

        try {
            // Closing a ByteArrayOutputStream has no effect on the bytes already copied into data,
            // so a failure here is only logged.
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] digest = messageDigest.digest();
            return convertByteArrayToHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            Log.e("TAG", "MD5 algorithm not found");
            // Callers get null instead of a hash when the runtime has no MD5 provider.
            return null;
        }
    }
    private static String convertByteArrayToHexString(byte[] arrayBytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < arrayBytes.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(0xFF & arrayBytes[i]);
            // Single-digit values are zero-padded to keep two characters per byte; byte 10 gives
            // "a", which becomes "0a".
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    //清除图片缓存，并标记头像需要重新加载
    public static void invalidate(String imgPath) {
        // The cache key is the same normalized URL that the loaders pass to Picasso.
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
                default:
                {
                    Picasso.get().invalidate(imgRealUrl);
                    // Setting the flag after invalidating makes the next showSelfAvatar call skip
                    // both Picasso's memory cache and the HTTP cache once.
                    CommonConfigSPUtils.putBoolean("common_config", "UPDATE_USER_AVATAR", true);
                    break;
                }
        }
    }

    //用户个人头像显示
    public static void showSelfAvatar(Context mContext, String imgPath, ImageView iv) {
        // A missing flag reads as true, so the first call ever also forces a fresh load.
        boolean isUpdate = CommonConfigSPUtils.getBoolean("common_config", "UPDATE_USER_AVATAR", true);
        if (!isUpdate) {
            showImage(mContext, imgPath, iv);
            return;
        }
        // The flag is cleared before loading, so only this call bypasses the caches, whether or
        // not the load succeeds.
        CommonConfigSPUtils.putBoolean("common_config", "UPDATE_USER_AVATAR", false);
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                // NO_CACHE on memory and network makes Picasso neither read nor store this result,
                // so it fetches the current avatar from its source.
                Picasso.get().load(imgRealUrl)
                        .resize(200, 200)
                        .placeholder(R.drawable.icon_user_avatar)
                        .error(R.drawable.icon_user_avatar)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(iv);
                break;
            }
        }
    }

    /**
     * Standard cached load. With resize and no centerCrop or centerInside, the bitmap is scaled to
     * exactly 200x200, even if that stretches it.
     */
    public static void showImage(Context mContext, String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(200, 200)
                        .placeholder(R.drawable.icon_user_avatar)
                        .error(R.drawable.icon_user_avatar)
                        .into(iv);
                break;
            }
        }
    }

    //用户个人头像显示
    public static void showLocalImage(Context mContext, String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(200, 200)
                        .placeholder(R.drawable.icon_user_avatar)
                        .error(R.drawable.icon_user_avatar)
                        .into(iv);
                break;
            }
        }
    }

    /**
     * Delivers the bitmap, placeholder and error drawable to a Picasso Target instead of a view.
     * The caller must keep a reference to the Target while the load runs.
     */
    public static void showImage(Context mContext, String url, Target targetGroup) {
        String imgRealUrl = getImgRealUrl(url);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(200, 200)
                        .placeholder(R.drawable.icon_user_avatar)
                        .error(R.drawable.icon_user_avatar)
                        .into(targetGroup);
                break;
            }
        }
    }

    /**
     * Same 200x200 load as showImage but with the image_gt3_0 drawable as both placeholder and
     * error.
     */
    public static void showGt3Image(Context mContext, String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(200, 200)
                        .placeholder(R.drawable.image_gt3_0)
                        .error(R.drawable.image_gt3_0)
                        .into(iv);
                break;
            }
        }
    }

    /**
     * Uses a 240x280 box instead of the 200x200 square the other image_gt3_0 loaders use.
     */
    public static void showGt5Image(Context mContext, String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(240, 280)
                        .placeholder(R.drawable.image_gt3_0)
                        .error(R.drawable.image_gt3_0)
                        .into(iv);
                break;
            }
        }
    }

    public static void showV200Image(Context mContext, String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(200, 200)
                        .placeholder(R.drawable.image_gt3_0)
                        .error(R.drawable.image_gt3_0)
                        .into(iv);
                break;
            }
        }
    }

    public static void showV101Image(Context mContext, String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(200, 200)
                        .placeholder(R.drawable.image_gt3_0)
                        .error(R.drawable.image_gt3_0)
                        .into(iv);
                break;
            }
        }
    }

    /**
     * Uses a 200x400 box, which is the 1:2 shape that startPhotoZoomV101 crops to.
     */
    public static void showV102Image(Context mContext, String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(200, 400)
                        .placeholder(R.drawable.image_gt3_0)
                        .error(R.drawable.image_gt3_0)
                        .into(iv);
                break;
            }
        }
    }

    /**
     * No resize, so Picasso decodes at the source's full size; map_default covers loading and
     * failure.
     */
    public static void showMap(Context mContext, String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .placeholder(R.drawable.map_default)
                        .error(R.drawable.map_default)
                        .into(iv);
                break;
            }
        }
    }

    public static void loadLocalMap(Context mContext, String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                // Bypasses both caches so a file rewritten at the same path is decoded again
                // instead of served stale.
                Picasso.get().load(imgRealUrl)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .placeholder(R.drawable.map_default)
                        .error(R.drawable.map_default)
                        .into(iv);
                break;
            }
        }
    }

    /**
     * The rotation in degrees is applied to the decoded bitmap, and centerCrop fills the 200x200
     * box, trimming any overflow.
     */
    public static void loadLocalImageRotate(Context context, String imgPath, float rotation, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(200, 200)
                        .rotate(rotation)
                        .centerCrop()
                        .into(iv);
                break;
            }
        }
    }

    public static void loadLocalImage(Context context, String imgPath, ImageView iv) {
        if(imgPath == null) {
            imgPath = "avatar path is empty";
        } else {
            if(!imgPath.startsWith("http")) {
                imgPath = "file://" + imgPath;
            }
        }
        // No placeholder or error drawable is set here, so a failed load leaves the view as
        // Picasso leaves it.
        Picasso.get().load(imgPath)
                .into(iv);
    }


    /**
     * The crop box is 180x320 dp, passed through ScreenUtil.dip2px, which keeps its physical size
     * the same across screen densities.
     */
    public static void loadLocalImageRotate1(Context context, String imgPath, float rotation, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(ScreenUtil.dip2px(context, 180.0F), ScreenUtil.dip2px(context, 320.0F))
                        .rotate(rotation)
                        .centerCrop()
                        .into(iv);
                break;
            }
        }
    }

    /**
     * Same request as the String overload but with a ready Uri, so getImgRealUrl is skipped, and a
     * null Uri reaches Picasso directly.
     */
    public static void loadLocalImageRotate1(Context context, Uri imgUri, float rotation, ImageView iv) {

        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgUri)
                        .resize(ScreenUtil.dip2px(context, 180.0F), ScreenUtil.dip2px(context, 320.0F))
                        .rotate(rotation)
                        .centerCrop()
                        .into(iv);
                break;
            }
        }
    }

    /**
     * centerInside keeps the whole rotated image within 360x640 dp and adds no cropping, unlike
     * the loaders that use centerCrop.
     */
    public static void loadLocalImageRotate2(Context context, String imgPath, float rotation, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl)
                        .resize(ScreenUtil.dip2px(context, 360.0F), ScreenUtil.dip2px(context, 640.0F))
                        .rotate(rotation)
                        .centerInside()
                        .into(iv);
                break;
            }
        }
    }

    /**
     * Path handling matches loadLocalImage. The image is then center-cropped to 900x900, and no
     * placeholder is shown while loading.
     */
    public static void showDefImg(String imgPath, ImageView iv) {
        if(imgPath == null) {
            imgPath = "avatar path is empty";
        } else {
            if(!imgPath.startsWith("http")) {
                imgPath = "file://" + imgPath;
            }
        }
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgPath)
                        .resize(900, 900)
                        .centerCrop()
                        .noPlaceholder()
                        .error(R.drawable.img_product_band)
                        .into(iv);
                break;
            }
        }
    }

    /**
     * Identical to showDefImg apart from the 300x300 crop box.
     */
    public static void showDefImg_300(String imgPath, ImageView iv) {
        if(imgPath == null) {
            imgPath = "avatar path is empty";
        } else {
            if(!imgPath.startsWith("http")) {
                imgPath = "file://" + imgPath;
            }
        }
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgPath)
                        .resize(300, 300)
                        .centerCrop()
                        .noPlaceholder()
                        .error(R.drawable.img_product_band)
                        .into(iv);
                break;
            }
        }
    }

    /**
     * The caller picks a square side in pixels; for width 220 the image is center-cropped to
     * 220x220. A width of zero or less is passed straight to Picasso.
     */
    public static void showDefImg_220(String imgPath, ImageView iv, int width) {
        if(imgPath == null) {
            imgPath = "avatar path is empty";
        } else {
            if(!imgPath.startsWith("http")) {
                imgPath = "file://" + imgPath;
            }
        }
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgPath)
                        .resize(width, width)
                        .centerCrop()
                        .noPlaceholder()
                        .error(R.drawable.img_product_band)
                        .into(iv);
                break;
            }
        }
    }

    /**
     * imgPath is captured by the callback, so the failure log shows the caller's original path,
     * not the prefixed url.
     */
    public static void showStyleUIImg(final String imgPath, ImageView iv) {
        String url = imgPath;
        if(url == null) {
            url = "avatar path is empty";
        } else {
            if(!url.startsWith("http")) {
                url = "file://" + url;
            }
        }
        Picasso picasso = Picasso.get();
        picasso.load(url)
                .error(R.drawable.img_product_band)
                .into(iv, new Callback() {
                    // A successful load needs no extra handling; the view already shows the
                    // bitmap.
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // Only failures are logged. The error drawable has already been set by
                        // Picasso.
                        Logger.d("ImageUtil", "load image failed, url = " + imgPath + ", message = " + e.getMessage());
                    }
                });
    }

    /**
     * Loads at the source size with no placeholder or error drawable; showStyleUIDateImg makes the
     * same request.
     */
    public static void showStyleUITimeImg(String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl).into(iv);
                break;
            }
        }
    }

    public static void showStyleUIDateImg(String imgPath, ImageView iv) {
        String imgRealUrl = getImgRealUrl(imgPath);
        switch (IMAGE_ENGINE) {
            case 0:
            default:
            {
                Picasso.get().load(imgRealUrl).into(iv);
                break;
            }
        }
    }

    /**
     * 裁剪图片
     */
    public static Intent startPhotoZoom(Uri uri, Uri imgPath, int size) {
        // Square crop: size is used for both the aspect ratio and the output dimensions, so 300
        // gives a 1:1 crop written at 300x300.
        return startPhotoZoom(uri, imgPath, size, size);
    }

    /**
     * 裁剪图片
     */
    public static Intent startPhotoZoom(Uri uri, String imgPath, int size) {
        Uri imgUri = Uri.fromFile(new File(imgPath));
        return startPhotoZoom(uri, imgUri, size, size);
    }

    /**
     * 裁剪图片
     */
    public static Intent startPhotoZoom(Uri uri, String imgPath, int widthSize, int heightSize) {
        Uri imgUri = Uri.fromFile(new File(imgPath));
        return startPhotoZoom(uri, imgUri, widthSize, heightSize);
    }

    /**
     * 裁剪图片
     */
    public static Intent startPhotoZoomV101(Uri uri, String imgPath, int widthSize, int heightSize) {
        // Forwards to the Uri version of startPhotoZoomV101, which always crops 1:2 whatever the
        // output size.
        Uri imgUri = Uri.fromFile(new File(imgPath));
        return startPhotoZoomV101(uri, imgUri, widthSize, heightSize);
    }

    /**
     * 裁剪图片
     */
    public static Intent startPhotoZoom(Uri uri, Uri imgPath, int widthSize, int heightSize) {

        // Only builds the Intent; the caller starts it. The aspect extras repeat the output size,
        // so 400x300 asks for a 4:3 crop.
        Intent intent = new Intent("com.android.camera.action.CROP");

        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", widthSize);
        intent.putExtra("aspectY", heightSize);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", widthSize);
        intent.putExtra("outputY", heightSize);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // With return-data false, the cropped image goes to the EXTRA_OUTPUT Uri instead of coming
        // back as a bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgPath);
        return intent;
    }

    /**
     * 裁剪图片
     */
    public static Intent startPhotoZoomV101(Uri uri, Uri imgPath, int widthSize, int heightSize) {

        Intent intent = new Intent("com.android.camera.action.CROP");

        // On SDK levels up to and including Q, read and write URI grants are added so the crop
        // activity can use the input and output Uris.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgPath);

        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);

        // aspectX aspectY 是宽高的比例 1:2
        intent.putExtra("aspectX", 1);
        // The aspect ratio is fixed here. Output sizes that are not 1:2 (e.g. 300x300) ask the
        // cropper to scale a 1:2 selection to a different shape.
        intent.putExtra("aspectY", 2);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", widthSize);
        intent.putExtra("outputY", heightSize);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);

        return intent;
    }

}
