/*
 * Static helpers that start Glide 3 image loads into an ImageView. Each overload picks the
 * lifecycle owner (Activity, Fragment or Context), the crop or caller transformation, the error
 * and placeholder icons, and the disk-cache mode. Every helper that takes an Activity first checks
 * isFinishing, and when it is true it skips the load and logs, clears the view, or both. The three
 * helpers with custom targets cast the activity to BaseActivity and dismiss its progress dialog
 * once the load ends, whether it succeeds or fails. PhotoType holds regex pairs that
 * setBigPhotoFast uses to rewrite a path segment before loading.
 */
package com.tellevel.live.util.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.util.Mlog;

public class GlideImageUtil {

    /**
     * set photo fast
     */
    public static void setPhotoFastWithDefault(final Activity activity, BitmapTransformation bitmapTransformation, String res, final ImageView iv, int defaultIconId) {
        // A null res is normalised to an empty string before the request is built; the Context
        // overload, the six-argument Activity overload and setImage pass res through as given.
        if (res == null) {
            res = "";
        }
        // A finishing activity gets no new load: the else branch logs and calls Glide.clear(iv),
        // which cancels any request still bound to the view so a late result cannot land in it.
        if (!activity.isFinishing()) {
            // Branching on null keeps transform() from ever receiving null; only this plain branch
            // sets a placeholder and a 500 ms cross-fade, and the transform branch shows the image
            // without either.
            if (bitmapTransformation == null) {
                // DiskCacheStrategy.RESULT stores the decoded, cropped result rather than the
                // source data, so a later load of the same URL at the same size and transformation
                // skips decoding.
                Glide.with(activity)
                        .load(res)
                        .centerCrop()
                        .placeholder(defaultIconId)
                        .error(defaultIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .crossFade(500)
                        .into(new GlideDrawableImageViewTarget(iv) {
                            @Override
                            public void onResourceReady(final GlideDrawable drawable, GlideAnimation anim) {
                                // A successful load reaches this override and dismisses the
                                // progress dialog. A failed load dismisses it in onLoadFailed.
                                super.onResourceReady(drawable, anim);
                                ((BaseActivity) activity).dismissProgressDialog();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // super shows the error icon on iv before the dialog closes; the
                                // cast requires activity to be a BaseActivity, otherwise the
                                // callback throws ClassCastException.
                                super.onLoadFailed(e, errorDrawable);
                                ((BaseActivity) activity).dismissProgressDialog();
                            }
                        });
            } else {
                // In Glide 3 a later transform() replaces the transformation set by centerCrop(),
                // so in this branch the crop comes only from bitmapTransformation.
                Glide.with(activity)
                        .load(res)
                        .centerCrop()
                        .error(defaultIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .transform(bitmapTransformation)
                        .into(new GlideDrawableImageViewTarget(iv) {
                            @Override
                            public void onResourceReady(final GlideDrawable drawable, GlideAnimation anim) {
                                // Same dismissal as the first branch, so every request this method
                                // starts closes the dialog on success as well as on failure.
                                super.onResourceReady(drawable, anim);
                                ((BaseActivity) activity).dismissProgressDialog();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                ((BaseActivity) activity).dismissProgressDialog();
                            }
                        });
            }
        } else {
            Mlog.e("GlideImageUtil", "Picture loading failed,activity is Destroyed");
            Glide.clear(iv);
        }
    }

    /**
     * set photo fast
     */
    public static void setPhotoFast(final Activity activity, BitmapTransformation bitmapTransformation, String res, final ImageView iv, int defaultIconId) {
        // Differs from setPhotoFastWithDefault only in its plain branch, which has no placeholder
        // and a zero-length cross-fade; the dialog is still dismissed on both outcomes.
        if (res == null) {
            res = "";
        }
        if (!activity.isFinishing()) {
            if (bitmapTransformation == null) {
                Glide.with(activity)
                        .load(res)
                        .centerCrop()
                        .error(defaultIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .crossFade(0)
                        .into(new GlideDrawableImageViewTarget(iv) {
                            @Override
                            public void onResourceReady(final GlideDrawable drawable, GlideAnimation anim) {
                                // activity is final so these anonymous callbacks can still reach
                                // it after the method has returned.
                                super.onResourceReady(drawable, anim);
                                ((BaseActivity) activity).dismissProgressDialog();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                ((BaseActivity) activity).dismissProgressDialog();
                            }
                        });
            } else {
                Glide.with(activity)
                        .load(res)
                        .centerCrop()
                        .error(defaultIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .transform(bitmapTransformation)
                        .into(new GlideDrawableImageViewTarget(iv) {
                            @Override
                            public void onResourceReady(final GlideDrawable drawable, GlideAnimation anim) {
                                super.onResourceReady(drawable, anim);
                                ((BaseActivity) activity).dismissProgressDialog();
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                ((BaseActivity) activity).dismissProgressDialog();
                            }
                });
            }
        } else {
            Mlog.e("GlideImageUtil", "Picture loading failed,activity is Destroyed");
            Glide.clear(iv);
        }

    }

    /**
     * set photo fast
     */
    public static void setPhotoFast(Fragment fragment, BitmapTransformation bitmapTransformation, String res, ImageView iv, int defautIconId) {
        // The request follows the fragment's lifecycle through Glide.with(fragment), so Glide
        // pauses and cancels it along with the fragment.
        if (res == null) {
            res = "";
        }
        // getActivity() is null before attach and after detach, and Glide.with(fragment) throws in
        // that state, so both checks guard the call; in every other case the view is cleared.
        if ((fragment != null) && (fragment.getActivity() != null)) {
            if (bitmapTransformation == null) {
                // Loads straight into iv with no custom target, so no progress dialog is touched
                // here.
                Glide.with(fragment)
                        .load(res)
                        .centerCrop()
                        .error(defautIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .crossFade(0)
                        .into(iv);
            } else {
                Glide.with(fragment)
                        .load(res)
                        .centerCrop()
                        .error(defautIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .transform(bitmapTransformation)
                        .into(iv);
            }
        } else {
            Mlog.e("GlideImageUtil", "Picture loading failed,fragment is null");
            Glide.clear(iv);
        }
    }

    /**
     * set photo
     */
    public static void setPhoto(Fragment fragment, BitmapTransformation bitmapTransformation, String res, ImageView iv, int errorIconId, int placeholderIconId) {
        // Like the Fragment setPhotoFast but with a separate placeholder shown while loading; both
        // branches set it, and in the transform branch the given transformation replaces
        // centerCrop.
        if (res == null) {
            res = "";
        }
        if ((fragment != null) && (fragment.getActivity() != null)) {
            if (bitmapTransformation == null) {
                Glide.with(fragment)
                        .load(res)
                        .centerCrop()
                        .error(errorIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(placeholderIconId)
                        .crossFade(0)
                        .into(iv);
            } else {
                Glide.with(fragment)
                        .load(res)
                        .centerCrop()
                        .error(errorIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(placeholderIconId)
                        .transform(bitmapTransformation)
                        .into(iv);
            }
        } else {
            Mlog.e("GlideImageUtil", "Picture loading failed,fragment is null");
            Glide.clear(iv);
        }
    }

    /**
     * set photo fast
     */
    public static void setPhotoFast(Activity activity, BitmapTransformation bitmapTransformation, String res, ImageView iv, int errorIconId, int placeholderIconId) {
        // Loads straight into iv through the activity's lifecycle; placeholderIconId and the zero
        // cross-fade are applied in the plain branch.
        if (!activity.isFinishing()) {
            if (bitmapTransformation == null) {
                Glide.with(activity)
                        .load(res)
                        .centerCrop()
                        .error(errorIconId)
                        .placeholder(placeholderIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .crossFade(0)
                        .into(iv);
            } else {
                Glide.with(activity)
                        .load(res)
                        .centerCrop()
                        .error(errorIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .transform(bitmapTransformation)
                        .into(iv);
            }
        } else {
            Mlog.e("GlideImageUtil", "Picture loading failed,activity is Destroyed");
            Glide.clear(iv);
        }
    }

    /**
     * set photo fast
     */
    public static void setPhotoFast(Context context, BitmapTransformation bitmapTransformation, String res, ImageView iv, int errorIconId) {
        // With an Activity context Glide binds the request to that activity, and with the
        // application context the request lives for the whole process; a null context only clears
        // the view.
        if (context != null) {
            if (bitmapTransformation == null) {
                Glide.with(context)
                        .load(res)
                        .centerCrop()
                        .error(errorIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .crossFade(0)
                        .into(iv);
            } else {
                Glide.with(context)
                        .load(res)
                        .centerCrop()
                        .error(errorIconId)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .transform(bitmapTransformation)
                        .into(iv);
            }
        } else {Glide.clear(iv);}
    }


    /**
     * set photo by ressource id
     */
    public static void setPhotoResourceId(Activity activity, BitmapTransformation bitmapTransformation, int id, ImageView iv) {
        // load(int) treats id as an Android drawable resource rather than a URL, and no disk
        // strategy is set, so Glide's default applies.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(id).transform(bitmapTransformation).into(iv);
        } else {
            // Unlike the URL helpers, a finishing activity only logs here and iv is left as it is,
            // with no Glide.clear.
            Mlog.e("GlideImageUtil", "Picture loading failed,activity is Destroyed");
        }
    }


    public static void setPhotoResourceId(Activity activity, int id, ImageView iv) {
        // Same resource load, cropped with centerCrop and with no caller transformation.
        if (!activity.isFinishing()) {
            Glide.with(activity).load(id).centerCrop().into(iv);
        } else {
            Mlog.e("GlideImageUtil", "Picture loading failed,activity is Destroyed");
        }
    }


    /**
     * set big photo for fullScreen
     */
    public static void setBigPhotoFast(Activity activity, BitmapTransformation trans, String res, ImageView iv, PhotoType type) {
        if (!activity.isFinishing()) {
            if (res == null) {
            } else {
                // The size segment is rewritten through type before loading; for BIG, a path like
                // img/small/a.jpg becomes img/big/a.jpg, and img/special/a.jpg also becomes
                // img/big/a.jpg.
                res = res.replaceAll(type.fromRegex, type.toRegex);

                if (trans != null) {
                    // SOURCE caches the original downloaded bytes, so a full-screen image can be
                    // shown again at another size without a new download.
                    Glide.with(activity)
                            .load(res)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .transform(trans)
                            .error(R.drawable.bg_default)
                            .into(iv);
                } else {
                    // This branch sets no centerCrop, so the view's own scale type decides how the
                    // full image fits.
                    Glide.with(activity)
                            .load(res)
                            .error(R.drawable.bg_default)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(iv);
                }
            }

        } else {
            Mlog.e("GlideImageUtil", "Picture loading failed,activity is Destroyed");
        }

    }

    public static void setBlurImage(BaseActivity activity, BitmapTransformation bitmapTransformation, String
            res, ImageView iv, int errorIconId) {

        if (!activity.isFinishing()) {
            // Every image is blurred: a null transformation gives the blur alone, otherwise
            // bitmapTransform runs the caller's transformation first and the BlurTransformation
            // after it, in the order given.
            if (bitmapTransformation == null) {
                Glide.with(activity)
                        .load(res)
                        .centerCrop()
                        .error(errorIconId)
                        .crossFade(0)
                        .bitmapTransform(new BlurTransformation(activity, 4))
                        .into(iv);
            } else {
                Glide.with(activity)
                        .load(res)
                        .centerCrop()
                        .error(errorIconId)
                        .crossFade(0)
                        .bitmapTransform(bitmapTransformation, new BlurTransformation(activity, 4))
                        .into(iv);
            }
        } else {
            // A finishing activity only clears iv, without logging.
            Glide.clear(iv);
        }
    }

    public static void setImage(Context context, final String res, final ImageView iv, final @IdRes int placeholderId, final
    @IdRes int errorId) {
        // No lifecycle or null guard: the request binds to whatever context is passed, uses SOURCE
        // caching, and shows placeholderId while loading and errorId on failure.
        Glide.with(context).load(res).placeholder(placeholderId).crossFade(0).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).error(errorId).into(iv);
    }

    public static void setBackground(final Activity activity, String res, final ImageView iv, int placeholderId) {
        if (res == null) {
            res = "";
        }
        if (!activity.isFinishing()) {
            // SimpleTarget is used because the drawable goes to iv's background, not its image
            // source; with no size given, Glide 3 loads it at its original size.
            Glide.with(activity)
                    .load(res)
                    .centerCrop()
                    .placeholder(placeholderId)
                    .error(placeholderId)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .crossFade(500)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
                            // Sets the background and closes the progress dialog; the cast
                            // requires activity to be a BaseActivity.
                            iv.setBackground(drawable);
                            ((BaseActivity) activity).dismissProgressDialog();
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            // Runs when the request starts and shows the placeholder as the
                            // background until the result or the error replaces it.
                            iv.setBackground(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // errorDrawable is the placeholderId drawable because the same id is
                            // passed to error(); the dialog closes on this path too.
                            iv.setBackground(errorDrawable);
                            ((BaseActivity) activity).dismissProgressDialog();
                        }
                    });
        } else {
            Mlog.e("GlideImageUtil", "Picture loading failed,activity is Destroyed");
            Glide.clear(iv);
        }
    }

    /**
     * Regex pairs for String.replaceAll: fromRegex matches either of two path segments, and
     * toRegex is the literal replacement.
     */
    public enum PhotoType {
        /**
         * BIG turns /small/ or /special/ into /big/, and SMALL turns /big/ or /special/ into
         * /small/; every match is replaced, so a path holding several such segments has them all
         * changed.
         */
        BIG("(/small/)|(/special/)", "/big/"), SMALL("(/big/)|(/special/)", "/small/");
        public String fromRegex, toRegex;
        PhotoType(String fromRegex, String toRegex) {
            this.fromRegex = fromRegex;
            this.toRegex = toRegex;
        }
    }

}
