package com.zalneno.dfh_sdk.sdkutils.statistic;

import android.content.Context;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.sdkutils.statistic.utils.StatisticUtils;
import com.zalneno.dfh_sdk.sdkutils.statistic.utils.HttpHelper;
import com.zalneno.dfh_sdk.sdkutils.statistic.utils.FileHelper;
import com.zalneno.dfh_sdk.sdkutils.statistic.common.StatisticRequest;

import java.io.File;
import java.util.Map;

/**
 * 统计上报任务
 * 
 */
public class StatisticReportTask implements Runnable{
	private Context context = null;
	
	public StatisticReportTask(Context context) {
		this.context = context;
	}

	/**
	 * 运行任务
	 */
	@Override
	public void run(){
		StatisticManager.getInstance().logDebug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")); //开始执行上报任务
		if(!StatisticUtils.canReport(this.context)){
			return;
		}
		
		String appVersion = StatisticManager.getInstance().getConfig().getAppVersion();
		
		// 获取上报数据的时间戳
		String timestamp = StatisticManager.getInstance().getConfig().getTimestamp();
		
		StatisticRequest req = new StatisticRequest(appVersion); //初始化请求
		//配置请求头部
		req.addHeader(StringDecryptor.decrypt(""), StatisticManager.getInstance().getConfig().getChannel());
		boolean haveData = false;
		
		String userDataFilePath = FileHelper.getFilePath(timestamp, StringDecryptor.decrypt(""));
		String userData = FileHelper.readFile(userDataFilePath);
		if(userData != null){
			haveData = true;
			req.addHeader(StringDecryptor.decrypt(""), userData);
		}
		
		String visitDataFilePath = FileHelper.getFilePath(timestamp, StringDecryptor.decrypt(""));
		String visitData = FileHelper.readFile(visitDataFilePath);
		if(visitData != null){
			haveData = true;
			req.addHeader(StringDecryptor.decrypt(""), visitData);
		}
		
		String sessionDataFilePath = FileHelper.getFilePath(timestamp, StringDecryptor.decrypt(""));
		String sessionData = FileHelper.readFile(sessionDataFilePath);
		if(sessionData != null){
			haveData = true;
			req.addHeader(StringDecryptor.decrypt(""), sessionData);
		}
		
		String tradeDataFilePath = FileHelper.getFilePath(timestamp, StringDecryptor.decrypt(""));
		String tradeData = FileHelper.readFile(tradeDataFilePath);
		if(tradeData != null){
			haveData = true;
			req.addHeader(StringDecryptor.decrypt(""), tradeData);
		}
		
		// 如果有数据，则发送上报请求
		if(haveData){
			String url = req.getUrl();
			Map<String,String> headers = req.getHeaders();
			StatisticManager.getInstance().logDebug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + url);
			StatisticManager.getInstance().logDebug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + headers);
			String result = HttpHelper.post(url,headers,req.getBody(),req.getContentType()); //发起上传
			StatisticManager.getInstance().logDebug(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + result);
			if(StringDecryptor.decrypt("").equals(result)) {
				StatisticManager.getInstance().logDebug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				// 如果上报成功了，则删除该时间戳对应的所有数据
				new File(userDataFilePath).delete();
				new File(visitDataFilePath).delete();
				new File(sessionDataFilePath).delete();
				new File(tradeDataFilePath).delete();
			} else {
				if(result != null) {
					StatisticManager.getInstance().logDebug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
					// 如果上报失败，则删除该时间戳对应的所有数据
					new File(userDataFilePath).delete();
					new File(visitDataFilePath).delete();
					new File(sessionDataFilePath).delete();
					new File(tradeDataFilePath).delete();
				}
				StatisticManager.getInstance().logDebug(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			}
		}
	}
}
