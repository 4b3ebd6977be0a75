// Stand-in for AndroidUtilCode's cn.blankj.utilcode.utils.StringUtils (working replacement).
package cn.blankj.utilcode.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
