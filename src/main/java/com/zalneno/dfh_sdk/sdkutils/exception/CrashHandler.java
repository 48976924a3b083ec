package com.zalneno.dfh_sdk.sdkutils.exception;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.sdkutils.exception.activity.ExceptionDialogActivity;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance = null;
	private DateFormat dateFormat = new SimpleDateFormat(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
	private volatile boolean handlingCrash = false;

	/**
	 * 保证只有一个CrashHandler实例
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			synchronized (CrashHandler.class) {
				if (instance == null) {
					instance = new CrashHandler();
				}
			}
		}
		return instance;
	}

	public void init(Context ctx) {
		context = ctx.getApplicationContext();
		handlingCrash = false;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// 防止重复处理
		if (handlingCrash)
			return;
		handlingCrash = true;
		ex.printStackTrace();
		// 将异常信息保存在本地
		if (!saveCrashLog(ex)) {
			// 保存失败时交给默认处理器
			if (defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}
		killProcess();
	}

	/**
	 * kill process
	 */
	private void killProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	/**
	 * 保存日志到本地 <br/>
	 * <br/>
	 * 
	 * @return true - 保存成功 , false - 保存失败 ;
	 */
	private boolean saveCrashLog(Throwable t) {
		if (t == null) {
			return false;
		}
		try {
			// 根据错误堆栈生成字符串错误
			String rootError = buildErrorReport(t);
			String firstLine = "";
			if(!StringUtil.isEmpty(rootError) && rootError.split("\n").length>0){
				firstLine = rootError.split("\n")[0];
			}
			SpUtils.putValueToSp(context,  com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), firstLine);
			SpUtils.putValueToSp(context,  com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), rootError);
			// 直接显示异常页
			startErrorActivity();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	private void startErrorActivity() {
		Intent intent = ExceptionDialogActivity.createIntent(context, getAppName(context),null);

		context.startActivity(intent);
	}

	private String getAppName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String appName;
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
			appName = (String) packageManager.getApplicationLabel(applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			String qualifiedName = context.getPackageName();
			String[] splittedPackageName = qualifiedName.split(StringDecryptor.decrypt(""));
			appName = splittedPackageName[splittedPackageName.length - 1];
		}
		return appName;
	}

	/**
	 * 将错误堆栈封装成字符串返回
	 */
	private String buildErrorReport(Throwable t) {
		StringBuffer message = new StringBuffer();
		if(BaseContext.getInstance().getLocalPackageInfo() == null){
			return "";
		}
		if (t != null) {
			String exceptionMessage = t.getLocalizedMessage();
			if (TextUtils.isEmpty(exceptionMessage))
				exceptionMessage = t.getMessage();

			if (TextUtils.isEmpty(exceptionMessage))
				exceptionMessage = t.toString();

	
			message.append(com.zalneno.dfh_sdk.StringDecryptor.decrypt("") + exceptionMessage + "\n");
			StackTraceElement[] elements = t.getStackTrace();
			if (elements != null) {
				for (int i = 0; i < elements.length; i++)
					message.append(elements[i].toString() + "\n");
			}
		} else {
			message.append(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));

		}
		return message.toString();
	}
}
