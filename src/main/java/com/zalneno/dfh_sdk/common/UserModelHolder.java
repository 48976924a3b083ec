package com.zalneno.dfh_sdk.common;

import android.content.Context;

import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;

public class UserModelHolder {
	
	private UserModel userModel;
	
	private static UserModelHolder instance;
	
	private UserModelHolder(){}
	
	public static UserModelHolder getInstance(){
		if(instance==null){
			instance = new UserModelHolder();
			instance.refreshUserModel(BaseContext.appContext);
		}
		return instance;
	}
	
	public UserModel refreshUserModel(Context context){
		AccountsDbAdapter accountsDb = AccountsDbAdapter.getInstance(context);
		UserModel user = accountsDb.getActiveAccount();
		userModel = user;
		return userModel;
	}
	
	public void clearUserModel(){
		userModel = null;
	}

	public UserModel getUserModel() {
		return userModel;
	}
	
}
