package com.tellevel.live.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.tellevel.live.util.ToastUtil;

/** Base of the app's fragments: shared messages (the texts of the same-named string resources), a toast, and the callback that switches fragments. */
public class BaseFragment extends Fragment {
    public String faild_load = "加载失败";
    public String fail_to_getdate = "获取数据失败";
    public String fail_to_handle_2 = "操作失败，请稍后重试";
    public String success_to_handle = "操作成功";
    public String no_more_data = "没有更多数据了";

    protected changeFragmentCallBack changeCallBack;
    protected Object obj;

    public void setChangeCallBack(changeFragmentCallBack callBack) {
        this.changeCallBack = callBack;
    }

    /** Data handed over by the activity when it switches to this fragment (null for none). */
    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void showShortToast(Context context, String text) {
        ToastUtil.ShortToast(context, text);
    }

    /** Lets a fragment ask its activity to show another fragment, by tag. */
    public interface changeFragmentCallBack {
        void changeFragment(String flag);

        void changeFragment(String flag, Object object);
    }
}
