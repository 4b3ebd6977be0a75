/*
 * Loads an image URL into an ImageView through Glide with center-crop, an error drawable and
 * caching of the original source image, using a Fragment, Activity or Context to bind the request.
 * Each method picks between two request chains. With no BitmapTransformation it loads with a
 * zero-length cross-fade; otherwise it applies the transformation instead. The Fragment and
 * Activity versions clear the view instead of loading when the fragment is null or the activity is
 * finishing. PhotoType holds pattern pairs for rewriting size segments in image paths.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideImageUtil {
    public static void setPhotoFast(Fragment fragment, BitmapTransformation bitmapTransformation, String url, ImageView imageView, int default_pic){
        // A null URL becomes an empty string so load never receives null.
        if(url == null){
            url = "";
        }

        // This is a braceless nested if: the first else below pairs with the transformation check
        // and the last else pairs with this fragment check, so a null fragment clears the view.
        if(fragment != null)
        if(bitmapTransformation == null){
            Glide.with(fragment)
                    .load(url)
                    .centerCrop()
                    .error(default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)    // cache the original image
                    .crossFade(0)
                    .into(imageView);
        }else{
            Glide.with(fragment)
                    .load(url)
                    .centerCrop()
                    .error(default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)    // cache the original image
                    .transform(bitmapTransformation)
                    .into(imageView);
        }
        else{
            Glide.clear(imageView);
        }
    }

    public static void setPhotoFast(Activity activity, BitmapTransformation bitmapTransformation, String url, ImageView imageView, int default_pic, int place_holder){
        // Calls isFinishing, so activity must be non-null; a finishing activity gets its view
        // cleared rather than loaded.
        if(!activity.isFinishing())
        if(bitmapTransformation == null){
            Glide.with(activity)
                    .load(url)
                    .centerCrop()
                    .error(default_pic)
                    .placeholder(place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)    // cache the original image
                    .crossFade(0)
                    .into(imageView);
        }else {
            // Unlike the untransformed branch, this chain sets no placeholder, so place_holder
            // applies only when bitmapTransformation is null.
            Glide.with(activity)
                    .load(url)
                    .centerCrop()
                    .error(default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)    // cache the original image
                    .transform(bitmapTransformation)
                    .into(imageView);
        }
        else{
            Glide.clear(imageView);
        }
    }

    public static void setCirclePhotoFast(Context context, BitmapTransformation bitmapTransformation, String url, ImageView imageView, int default_pic, int place_holder){

        if(bitmapTransformation == null){
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .error(default_pic)
                    .placeholder(place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)    // cache the original image
                    .crossFade(0)
                    .into(imageView);
        }else {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .error(default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)    // cache the original image
                    .transform(bitmapTransformation)
                    .into(imageView);

        }


    }

    /**
     * For BIG the pattern matches a /small/ or /special/ segment and the paired value is /big/;
     * SMALL matches /big/ or /special/ and pairs with /small/.
     */
    public enum PhotoType{
        BIG("(/small/)|(/special/)", "/big/"),
        SMALL("(/big/)|(/special/)", "/small/")
        ;

        public String fromRegex, toRegex;
        private PhotoType(String regex_from, String regex){
            this.fromRegex = regex_from;
            this.toRegex = regex;
        }

    }
}
