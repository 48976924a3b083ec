package com.zalneno.dfh_sdk.utils;

import static org.junit.Assert.assertEquals;

import java.security.MessageDigest;

import org.junit.Test;

/** The password digest that the password screens send: it must be SHA-1 on every padding branch. */
public class SHA1Test {

    @Test
    public void digestMatchesSha1AcrossPaddingBranches() throws Exception {
        // 55, 56 and 57 bytes take the three padding branches; 64 and 130 span several blocks.
        for (int length : new int[] {0, 3, 55, 56, 57, 64, 130}) {
            byte[] message = new byte[length];
            for (int i = 0; i < length; i++) {
                message[i] = (byte) ('a' + i % 26);
            }
            StringBuilder expected = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(message)) {
                expected.append(String.format("%02X", b));
            }
            assertEquals("length " + length, expected.toString(),
                    SHA1.getDigestOfString(message).toUpperCase());
        }
    }
}
