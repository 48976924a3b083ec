package com.zalneno.dfh_sdk.sdkutils.statistic.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Date;

import com.zalneno.dfh_sdk.StringDecryptor;

/**
 * 提供网络状态检测<br/>
 * 不在此类中实现套接字通信
 *  
 */
public class NetworkUtil {
	
    /**
     * 获取当前的毫秒级时间戳的字符串表示
     */
    public static String currentTimeString(){
        final Date currentTime = new Date();
        return Long.toString(currentTime.getTime());
    }
    
    /**
     * 提供设备的操作系统版本
     * 
     * @param context 上下文对象
     * @return 当前设备的操作系统版本号
     */
    public static String getOsVersion(final Context context){
        String version = null;
        
        if(hasRequiredPermission(context))
        	version = Build.VERSION.RELEASE;
        
        return version;
    }
    
    /**
     * 验证当前的应用是否具备所需的权限
     * 
     * @param context 调用方上下文对象
     */
    public static boolean hasRequiredPermission(Context context){
        PackageManager pm = context.getPackageManager();
        int perm = pm.checkPermission(StringDecryptor.decrypt(""), context.getPackageName());
        return perm == PackageManager.PERMISSION_GRANTED;
    }
    
    public static String getNetworkTypeName(Context context){
    	String networkName = null;
    	
    	ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(StringDecryptor.decrypt(""));
    	NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    	if(activeNetInfo != null && activeNetInfo.getTypeName() != null){
    		//先获取名称
    		String name = activeNetInfo.getTypeName().toLowerCase();
    		
    		if(name.equals(StringDecryptor.decrypt(""))){
    			networkName = name;
    		}else{
    			// 子类型名称被读取但未使用
    			NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    			if(mobileNetInfo != null){
    				mobileNetInfo.getSubtypeName();
    				int subType = mobileNetInfo.getSubtype();
    				networkName = getNetworkGeneration(subType);
    			}
    			System.out.println(StringDecryptor.decrypt("")+networkName); 
    		}
    	}
    	
    	return networkName;
    }
    
    public static String getNetworkGeneration(int subType){
    	String networkGeneration = "";
    	switch (subType) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_IDEN:
        case TelephonyManager.NETWORK_TYPE_GPRS:
            networkGeneration = StringDecryptor.decrypt("");
            break;

        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_UMTS:
            networkGeneration = StringDecryptor.decrypt("");
            break;

        case TelephonyManager.NETWORK_TYPE_LTE:
            networkGeneration = StringDecryptor.decrypt("");
            break;
    	}
    	
    	return networkGeneration;
    }
    
    public static String getActiveSubtypeName(Context context){
    	String networkName = null;
    	
    	ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(StringDecryptor.decrypt(""));
    	NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    	if(activeNetInfo != null && activeNetInfo.getTypeName() != null){
    		//先获取名称
    		String name = activeNetInfo.getTypeName().toLowerCase();
    		
    		if(!name.equals(StringDecryptor.decrypt(""))){
    			int subType = activeNetInfo.getSubtype();
    			networkName = getSubtypeName2(subType);
    			System.out.println(StringDecryptor.decrypt("")+networkName); 
    		}
    	}
    	
    	if(networkName == null){//获取活动的网络状态失败，则取所有的网络状态
    		NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
    		if(allNetworkInfo != null){
	    		for(NetworkInfo info : allNetworkInfo){
	    			String typeName = info.getTypeName().toLowerCase();
	    			
	    			if(StringDecryptor.decrypt("").equalsIgnoreCase(typeName)){
	        			continue;
	        		}else{
	        			int subType = info.getSubtype();
	        			System.out.println(StringDecryptor.decrypt("")+subType); 
	        			if(subType != 0){
		        			networkName = getSubtypeName2(subType);
		        			System.out.println(StringDecryptor.decrypt("")+networkName); 
		        			break;
	        			}
	        		}
	    		}
    		}
    	}
    	
    	return networkName;
    }
    
    public static String getSubtypeName2(int subType){
    	String subTypeName = null;
    	
    	switch (subType) {
    	case TelephonyManager.NETWORK_TYPE_GPRS:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_EDGE:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_UMTS:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_CDMA:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_EVDO_0:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_EVDO_A:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_1xRTT:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_HSDPA:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_HSUPA:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_HSPA:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_IDEN:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_EVDO_B:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_LTE:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_EHRPD:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    	case TelephonyManager.NETWORK_TYPE_HSPAP:
    		subTypeName = StringDecryptor.decrypt("");
    		break;
    		// Unknown
    	case TelephonyManager.NETWORK_TYPE_UNKNOWN:
    	default:
    		break;
    	}
    	
    	return subTypeName;
    }
    
    public static boolean hasPermission(Context context, String permission){
    	PackageManager pm = context.getPackageManager();
        int perm = pm.checkPermission(permission, context.getPackageName());
        return perm == PackageManager.PERMISSION_GRANTED;
    }
    
    /**
     * 设备是否已连接上网络
     * @param context
     * @return 是否连上网
     */
    public static boolean isNetworkAvailable(final Context context) {  
    	if(!hasPermission(context, StringDecryptor.decrypt(""))){
    		return false;
    	}
    	
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(StringDecryptor.decrypt(""));  
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isAvailable();  
    } 
}
