package com.zalneno.dfh_sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferenceUtil {
    /**
     * 存Bean对象
     * @param bean 对象
     * @param fileName 文件名
     * @param key 键
     */
    public static <T> void setBean(Context context, T bean, String fileName, String key){

        //创建SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        //创建字节输出流
        ByteArrayOutputStream baos = null;
        //创建字节对象输出流
        ObjectOutputStream oos = null;
        try {
            //创建字节输出流
            baos = new ByteArrayOutputStream();
            //创建字节对象输出流
            oos = new ObjectOutputStream(baos);
            //将实体对象转换为字节序列
            oos.writeObject(bean);
            //将字节流编码成base64的字符窜
            String productBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

            //将base64的字符窜写进SharedPreferences中
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, productBase64);
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读Bean对象
     * @param fileName 文件名
     * @param key 键
     * @return 对象
     */
    public static <T> T getBean(Context context, String fileName, String key){
        T bean = null;

        //创建SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        //取出字节的字符窜
        String productBase64 = sharedPreferences.getString(key, "");

        //对base64字符窜解码读到字节数组中
        byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);

        //创建字节输入流
        ByteArrayInputStream bais = null;

        //创建字节对象输入流
        ObjectInputStream ois = null;

        if(base64.length <= 0 ){
            return null;
        }

        try {
            //创建字节输入流
            bais = new ByteArrayInputStream(base64);
            //创建字节对象输入流
            ois = new ObjectInputStream(bais);
            //将字节流数组转换为相应的对象
            bean = (T)ois.readObject();

        }catch (IOException e) {
            e.printStackTrace();
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }
}
