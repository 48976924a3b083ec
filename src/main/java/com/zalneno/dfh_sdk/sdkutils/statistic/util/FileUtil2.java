package com.zalneno.dfh_sdk.sdkutils.statistic.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import com.zalneno.dfh_sdk.StringDecryptor;

/**
 * 文件操作相关工具  
 *  
 */
public class FileUtil2 {

	public static String readFileToString(String file) {  
        BufferedReader reader = null;  
        String laststr = null;  
        try{  
            reader = new BufferedReader(new FileReader(file));  
            try {
                String tempString = null;  
                while((tempString = reader.readLine()) != null){  
                    try {
                    	if(laststr == null){
                    		laststr = StringDecryptor.decrypt("KA==");
                    	}else{
                    		laststr += StringDecryptor.decrypt("Xw==");
                    	}
                    	laststr += tempString;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (laststr != null) {
                	laststr += StringDecryptor.decrypt("Lg==");
                }
            } finally {
                reader.close();
            }
        }catch(FileNotFoundException e){  
            e.printStackTrace();  
        }catch(IOException e){  
            e.printStackTrace();  
        }
        return laststr;
    }
	
	public static String joinPath(String basePath, String childPath){
		String result = null;
		
		if(basePath.endsWith(File.separator)){
			result = basePath + childPath;
		}else{
			result = basePath + File.separator + childPath;
		}
		
		return result;
	}
}
