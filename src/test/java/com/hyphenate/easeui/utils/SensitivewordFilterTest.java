package com.hyphenate.easeui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

/** The sensitive-word filter the chat, comment and profile screens mask their texts with. */
public class SensitivewordFilterTest {
    private final SensitivewordFilter filter = SensitivewordFilter.getInstance();

    @Before
    public void loadWords() {
        filter.initSensitiveWordInit(new HashSet<String>(Arrays.asList("坏人", "坏人坏事", "微信")));
    }

    @Test
    public void maximumMatchMasksTheLongestWord() {
        assertTrue(filter.isContaintSensitiveWord("他是坏人坏事做尽", SensitivewordFilter.maxMatchType));
        assertEquals("他是****做尽", filter.replaceSensitiveWord("他是坏人坏事做尽", SensitivewordFilter.maxMatchType, "*"));
    }

    @Test
    public void minimumMatchMasksTheShortestWord() {
        assertTrue(filter.isContaintSensitiveWord("他是坏人坏事做尽", SensitivewordFilter.minMatchType));
        assertEquals("他是**坏事做尽", filter.replaceSensitiveWord("他是坏人坏事做尽", SensitivewordFilter.minMatchType, "*"));
    }

    @Test
    public void wordAtTheEndOfTheTextIsMasked() {
        assertTrue(filter.isContaintSensitiveWord("加我微信", SensitivewordFilter.maxMatchType));
        assertEquals("加我##", filter.replaceSensitiveWord("加我微信", SensitivewordFilter.maxMatchType, "#"));
    }

    @Test
    public void textWithoutWordsStaysAsItIs() {
        assertFalse(filter.isContaintSensitiveWord("你好，坏天气", SensitivewordFilter.maxMatchType));
        assertFalse(filter.isContaintSensitiveWord("你好，坏天气", SensitivewordFilter.minMatchType));
        assertEquals("你好，坏天气", filter.replaceSensitiveWord("你好，坏天气", SensitivewordFilter.maxMatchType, "*"));
    }
}
