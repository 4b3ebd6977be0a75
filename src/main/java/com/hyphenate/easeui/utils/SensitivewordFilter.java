package com.hyphenate.easeui.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app's sensitive-word filter: the words are kept in a character tree, and a text is scanned from each
 * position for the shortest (minMatchType) or the longest (maxMatchType) word starting there.
 */
public class SensitivewordFilter {
    public static int minMatchType = 1;
    public static int maxMatchType = 2;
    private static SensitivewordFilter instance;

    private static class Node {
        Map<Character, Node> next = new HashMap<Character, Node>();
        boolean end;
    }

    private Node root = new Node();

    public static synchronized SensitivewordFilter getInstance() {
        if (instance == null) {
            instance = new SensitivewordFilter();
        }
        return instance;
    }

    /**
     * Replaces the loaded words with the given ones; null and empty words are skipped.
     */
    public synchronized void initSensitiveWordInit(Set<String> words) {
        Node r = new Node();
        if (words != null) {
            for (String w : words) {
                if (w == null || w.trim().isEmpty()) continue;
                Node n = r;
                for (char c : w.trim().toCharArray()) {
                    Node child = n.next.get(c);
                    if (child == null) {
                        child = new Node();
                        n.next.put(c, child);
                    }
                    n = child;
                }
                n.end = true;
            }
        }
        root = r;
    }

    public boolean isContaintSensitiveWord(String txt, int matchType) {
        if (txt == null) return false;
        for (int i = 0; i < txt.length(); i++) {
            if (matchLength(txt, i, matchType) > 0) return true;
        }
        return false;
    }

    /**
     * Each character of each word found becomes replaceChar, e.g. "ab坏人" with the word 坏人 and "*" gives "ab**".
     */
    public String replaceSensitiveWord(String txt, int matchType, String replaceChar) {
        if (txt == null) return null;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < txt.length()) {
            int len = matchLength(txt, i, matchType);
            if (len > 0) {
                for (int k = 0; k < len; k++) sb.append(replaceChar);
                i += len;
            } else {
                sb.append(txt.charAt(i++));
            }
        }
        return sb.toString();
    }

    /**
     * Length of the word starting at begin (the first one to end for minMatchType, the longest otherwise), 0 if none.
     */
    private int matchLength(String txt, int begin, int matchType) {
        Node n = root;
        int found = 0;
        for (int i = begin; i < txt.length(); i++) {
            n = n.next.get(txt.charAt(i));
            if (n == null) break;
            if (n.end) {
                found = i - begin + 1;
                if (matchType == minMatchType) break;
            }
        }
        return found;
    }
}
