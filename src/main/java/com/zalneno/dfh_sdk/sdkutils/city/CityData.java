package com.zalneno.dfh_sdk.sdkutils.city;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.ObjectUtil;

public class CityData {

    //每个城市的代码，按CityConfig当前城市的序号取值
    private static String[] cityCodes = new String[]{
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt("")
    };

    //每个城市是否启用定制项，按CityConfig当前城市的序号取值
    private static boolean[] cityFlags = new boolean[]{
            false, false, false, false,
            false, false, false, false,
            false, false, false, false,
            false, false, false, false,
            false, false, false, false,
            true, false, false, false,
            false, false, false, false,
            false, true, false, false,
            true, true
    };

    public static Integer getCityCode() {
        return ObjectUtil.parseInt(cityCodes[CityConfig.getCurrentCity().ordinal()]);
    }

    public static boolean isFlagged() {
        return cityFlags[CityConfig.getCurrentCity().ordinal()];
    }
}
