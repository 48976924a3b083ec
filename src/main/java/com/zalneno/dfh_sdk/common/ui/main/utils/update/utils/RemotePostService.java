package com.zalneno.dfh_sdk.common.ui.main.utils.update.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemotePostService extends AsyncTask<Object, Object, Object>{
  public interface IPostTask{
    /**
     * 回调方法
     * @param content 服务端返回对象
     * @param sub 服务端分支标志
     */
    void callBack(String content, String sub);
  }

  private IPostTask callback;
  private static final String tag = StringDecryptor.decrypt("");
  private boolean showProgress = true;
  private boolean showToast = true;
  private boolean reportErrors = true; //是否报出错误。
  private Context context;
  private int retries = 0;
  private Dialog progressDialog;

  private Gson gson;

  public RemotePostService(Context context, boolean showProgress, IPostTask callback) {
    this.showProgress = showProgress;
    this.callback = callback;
    this.context = context;
    this.gson = new Gson();
    if(this.progressDialog == null) {
      this.progressDialog = new ProgressDialog(this.context);
    }
    this.progressDialog.setCanceledOnTouchOutside(false);
  }
  public RemotePostService(Context context, IPostTask callback) {
    this.showProgress = true;
    this.callback = callback;
    this.context = context;
    this.gson = new Gson();
    if(this.progressDialog == null) {
      this.progressDialog = new ProgressDialog(this.context);
    }
    this.progressDialog.setCanceledOnTouchOutside(false);
  }
  public RemotePostService(Context context, IPostTask callback, boolean reportErrors, boolean showProgress, int retries) {
    this.showProgress = showProgress;
    this.callback = callback;
    this.context = context;
    this.reportErrors = reportErrors;
    this.retries = retries;
    this.gson = new Gson();
    if(this.showProgress == true){
      if(this.progressDialog == null) {
        this.progressDialog = DialogUtil.showProgress(this.context, StringDecryptor.decrypt(""));
      }
      this.progressDialog.setCanceledOnTouchOutside(false);
    }
  }
  public RemotePostService(Context context, IPostTask callback, boolean showToast) {
    this.showProgress = true;
    this.callback = callback;
    this.context = context;
    this.showToast = showToast;
    this.gson = new Gson();
    if(this.progressDialog == null) {
      this.progressDialog = new ProgressDialog(this.context);
    }
    this.progressDialog.setCanceledOnTouchOutside(false);
  }

  @Override
  protected void onPreExecute() {
    //判断是否弹出窗口
    if(this.showProgress == true && progressDialog != null) {
      this.progressDialog.dismiss();
      this.progressDialog.show();
    }

    super.onPreExecute();
  }

  @Override
  protected Object doInBackground(Object... data) {
    boolean networkConnected = ((BaseContext)context.getApplicationContext()).getNetworkAvailable();
    if(!networkConnected) {
      return new MyHttpException(MyHttpException.IO_EXCEPTION);
    }

    //会传一个url和参数进来,这里便是解析这些参数
    if (data == null || data.length < 1 || data[0] == null ) {
      return null;
    } else {
      try {
        String p0 = data[0].toString();
        String p1 = data[1].toString();
        String p2 = data[2].toString();
        String p3 = data[3].toString();
        return HttpUtils.doPost(p0, p1, p2, p3);

      } catch (MyHttpException e) {
        return e;
      } catch(Exception e){
        return StringDecryptor.decrypt("");
      }
    }

  }

  @Override
  protected void onPostExecute(Object resultObj) {
    if (resultObj == null) {
      return;
    }
    String result = "";
    String sub = "";
    JSONObject resultJsonObj;
    if (resultObj instanceof MyHttpException) {
      MyHttpException e = (MyHttpException)resultObj;
      Map dataMap = new HashMap();
      dataMap.put(StringDecryptor.decrypt(""), e.getMsg());
      dataMap.put(StringDecryptor.decrypt(""), e.getCode());
      result = gson.toJson(dataMap);
      sub = StringDecryptor.decrypt("");
    } else{
      try {
        resultJsonObj = new JSONObject(resultObj.toString());
        /******解析服务器返回值************/
        result = resultJsonObj.getString(StringDecryptor.decrypt(""));
        sub = resultJsonObj.getString(StringDecryptor.decrypt(""));
        String msg = new JSONObject(result).getString(StringDecryptor.decrypt(""));
        String code = new JSONObject(result).getString(StringDecryptor.decrypt(""));
        if(!StringDecryptor.decrypt("").equals(code) && this.reportErrors) {
          if(this.showToast) {
            DialogUtil.toast(context, msg);
          }
          this.dismissDialog();
          return;
        }
      } catch (JSONException e) {
        this.dismissDialog();
        e.printStackTrace();
      }
    }

    this.dismissDialog();

    callback.callBack(result, sub);
  }

  private void dismissDialog() {
    if(this.progressDialog != null && this.progressDialog.isShowing()) {
      this.progressDialog.dismiss();
    }

  }
}
