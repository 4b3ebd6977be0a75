/*
 * Static string helpers: blank and digit tests, a mobile-number pattern check, and nickname
 * filtering. In the filtering path, isNickMatch deletes every run of allowed characters so that
 * only the disallowed ones remain. removeSameString then keeps the first occurrence of each of
 * those characters, and getRightfulStr strips the result from the original nick. The class holds
 * no state, and contains and equals call methods on their first argument, so it must be non-null.
 */
package com.tellevel.live.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 判断字符串是否有值，如果为null或者是空字符串或者只有空格，则返回false，否则返回true
     *
     * @param value
     * @return
     */
    public static boolean isNotBlank(String value) {
        // The value is trimmed before comparing, so "   " counts as empty and gives false, while "
        // a " gives true.
        if (value != null && !"".equals(value.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断字符串是否有值，如果为null或者是空字符串或者只有空格，则返回true,否则返回false
     *
     * @param value
     * @return
     */
    public static boolean isBlank(String value) {
        if (value == null || "".equals(value.trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 方法作用简要说明:(匹配手机号). <p>
     * 方法详细说明:
     *
     * @param mobiles
     * @return：是否成功；
     */
    public static boolean isMobileNO(String mobiles) {
        // The pattern is compiled on each call and must match the whole string: "13812345678"
        // passes (a 1, a digit from 3 to 9, then nine digits), while "12812345678" and any length
        // other than 11 fail.
        Pattern p = Pattern.compile("^1[3-9][0-9]{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 返回名称中不合法的字符（去重后）。
     * 合法字符为中文、字母、数字、横线、下划线以及下列特殊符号，
     * 特殊符号以unicode转义的形式写入正则表达式中。
     *
     * @param nick
     * @return
     */
    public static String isNickMatch(String nick) {
        // The pattern is a character class of allowed characters followed by *, so each find
        // returns a maximal run of allowed characters, possibly empty, that is then deleted.
        Pattern pattern = Pattern.compile("[\\x{4e00}-\\x{9fa5}\\-a-zA-Z0-9_" +
                "\u4e36" +
                "\u2191" +
                "\u706c" +
                "\u201c" +
                "\u201d" +
                "'\u2764\u4e28,\uff0c" +
                ".\u3002\u306e" +
                "~^\u5f61@+\uff1a#\uff1f\uff01\u3001\uff1b\u2026\u2018\u2019\uff08\uff09\u300a\u300b\uff5b\uff5d\uff3b\uff3d\uff5e\u2014|\u3016\u3017\u300c\u300d" +
                "/\"" +
                " %&>]*");

        Matcher matcher = pattern.matcher(nick);
        StringBuffer bf = new StringBuffer();
        boolean isMatches = matcher.find();
        while (isMatches) {
            // Each run is replaced with nothing while the text between runs is copied, so only
            // characters outside the class survive, e.g. "ab$c" becomes "$".
            matcher.appendReplacement(bf, "");
            isMatches = matcher.find();
        }
        // Copies whatever follows the last match, so a trailing disallowed character is not lost.
        matcher.appendTail(bf);
        return removeSameString(bf.toString());
    }

    public static String removeSameString(String str) {
        Set<String> set = new HashSet<String>();
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < str.length(); i++) {
            // Set.add returns false for a repeat, so only the first occurrence is kept and the
            // original order is preserved: "$%$" becomes "$%".
            if (set.add(str.substring(i, i + 1))) {
                result.add(str.substring(i, i + 1));
            }
        }
        StringBuffer sb = new StringBuffer();
        for (String s : result) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * 返回合法的名称
     *
     * @param nick
     * @return
     */
    public static String getRightfulStr(String nick) {
        String illegalCharacter = isNickMatch(nick);
        if (illegalCharacter.length() > 0) {
            for (int i = 0; i < illegalCharacter.length(); i++) {
                char ch = illegalCharacter.toCharArray()[i];

                // Each distinct disallowed character is removed everywhere in nick; because the
                // list is already deduplicated, each character is handled once.
                nick = nick.replace(String.valueOf(ch), "");
            }

        }
        return nick;
    }

    /**
     * 判断给定的字符串是否为全数字
     *
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Null or blank input returns false before the regex runs.
        if (isBlank(str)) {
            return false;
        }
        // The whole string must be ASCII digits: "0123" is true, while " 12" and "12a" are false.
        return str.matches("\\d+");
    }

    /**
     * 判断是否包含字符串
     *
     * @return
     */
    public static boolean contains(String str, String newStr) {
        if (str.contains(newStr)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否相等
     *
     * @return
     */
    public static boolean equals(String str, String newStr) {
        if (str.equals(newStr)) {
            return true;
        }
        return false;
    }


}
