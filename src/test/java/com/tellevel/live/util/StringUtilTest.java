package com.tellevel.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The phone and nick rules that the register, profile and verification screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void mobileNumberMustBeElevenDigitsWithAKnownPrefix() {
        assertTrue(StringUtil.isMobileNO("13812345678"));
        assertFalse(StringUtil.isMobileNO("12812345678"));
        assertFalse(StringUtil.isMobileNO("1381234567"));
        assertFalse(StringUtil.isMobileNO("1381234567a"));
    }

    @Test
    public void nickMatchReportsEachIllegalCharacterOnce() {
        assertEquals("", StringUtil.isNickMatch("小明_ab12"));
        assertEquals("$", StringUtil.isNickMatch("ab$c$"));
        assertEquals("ab", StringUtil.getRightfulStr("a$b$"));
    }

    @Test
    public void numericIsAsciiDigitsOnly() {
        assertTrue(StringUtil.isNumeric("0123"));
        assertFalse(StringUtil.isNumeric(" "));
        assertFalse(StringUtil.isNumeric("-1"));
    }
}
