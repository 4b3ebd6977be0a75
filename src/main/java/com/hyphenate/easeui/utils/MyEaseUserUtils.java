/*
 * Looks up user profiles through the EaseUI profile provider and fills avatar and nickname views
 * from them. The provider is read once, when the class is first initialized. A provider set on
 * EaseUI after that is not seen here, and getUserInfo keeps returning null if none was set at that
 * point.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;

public class MyEaseUserUtils {
    static EaseUI.EaseUserProfileProvider userProvider;

    static {
        userProvider = EaseUI.getInstance().getUserProfileProvider();
    }

    /**
     * get EaseUser according username
     * @param username
     * @return
     */
    public static EaseUser getUserInfo(String username){
        if(userProvider != null)
            return userProvider.getUser(username);
        
        return null;
    }

    /**
     * set user avatar
     * @param url
     */
    public static void setUserAvatar(Context context, String url, ImageView imageView){
        try{
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESULT).bitmapTransform(
                    new GlideCircleTransform(context)).into(imageView);
        }
        catch (Exception e){
            // Reached only if building or starting the URL request throws; it loads the bundled
            // default avatar with the same circle transform.
            Glide.with(context).load(R.drawable.ease_default_avatar).diskCacheStrategy(DiskCacheStrategy.RESULT).bitmapTransform(
                    new GlideCircleTransform(context)).into(imageView);
        }
    }

    /**
     * set user's nickname
     */
    public static void setUserNick(String username,TextView textView) {
        if(textView != null){
            EaseUser user = getUserInfo(username);
            // Falls back to the raw username when there is no profile or the profile has no
            // nickname; a null textView does nothing.
            if (user != null && user.getNick() != null) {
                textView.setText(user.getNick());
            }else{
                textView.setText(username);
            }
        }
    }
}
