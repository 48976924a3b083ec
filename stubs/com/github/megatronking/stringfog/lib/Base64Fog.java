// Stand-in for StringFog's Base64Fog (no registry serves it). It decodes nothing:
// the hidden strings stay hidden, so decode hands back its input unchanged.
package com.github.megatronking.stringfog.lib;

public final class Base64Fog {

    public static String decode(String data, String key) {
        return data;
    }
}
