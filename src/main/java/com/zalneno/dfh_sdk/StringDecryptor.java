package com.zalneno.dfh_sdk;

import com.github.megatronking.stringfog.lib.Base64Fog;

public final class StringDecryptor {

    public static String decrypt(String fogValue) {
        return Base64Fog.decode(fogValue, "shuanyangrou");
    }
}
