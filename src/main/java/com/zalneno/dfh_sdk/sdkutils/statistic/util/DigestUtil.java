package com.zalneno.dfh_sdk.sdkutils.statistic.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.zalneno.dfh_sdk.StringDecryptor;

public class DigestUtil {
    public static String hashString(String toHash){
        String hashString = null;
        if ( null != toHash && 0 != toHash.length() ) {
            try {
                final MessageDigest digester = MessageDigest.getInstance(StringDecryptor.decrypt("PixA"));
                digester.update(toHash.getBytes());
                hashString = toHexString(digester.digest());
            }catch(NoSuchAlgorithmException nsae){
                nsae.printStackTrace();
            }
        }
        
        return hashString;
    }
    
    public static String toHexString(byte[] hash) {
       String hashString = "";
       
       for (int i = 0; i < hash.length; i++) {
         String hexString = Integer.toHexString(0xFF & hash[i]);

         if (hexString.length() == 1) {
            hashString = hashString + StringDecryptor.decrypt("Qw==") + hexString;
         } else {
            hashString += hexString;
         }
       }

       return hashString.toLowerCase();
    }
}
