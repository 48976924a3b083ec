package com.zalneno.dfh_sdk.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The city name key (UserProxy.initCityParam) is built from these tokens; the city list indexes by its letters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HanziToPinyinTest {

    @Test
    public void hanziBecomePinyinTokensAndLatinStaysWhole() {
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get("威海 ABC");
        assertEquals(3, tokens.size());
        assertEquals(HanziToPinyin.Token.PINYIN, tokens.get(0).type);
        assertEquals("威", tokens.get(0).source);
        assertEquals("WEI", tokens.get(0).target);
        assertEquals("HAI", tokens.get(1).target);
        assertEquals(HanziToPinyin.Token.LATIN, tokens.get(2).type);
        assertEquals("ABC", tokens.get(2).source);
    }
}
