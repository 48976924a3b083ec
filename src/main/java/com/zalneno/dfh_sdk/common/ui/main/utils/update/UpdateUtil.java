/*
 * Checks a remote service for a newer build of the app and drives the update that follows.
 * checkVersion posts the current versionCode and city code through RemotePostService, reads the
 * JSON status and the UpdateResponse body, and shows either a forced-update dialog or an optional
 * one. A forced update downloads on a worker thread through FileDownloader and reports progress to
 * updateHandler, which fills the progress dialog and installs the APK when the bar is full. An
 * optional update hands the URL to DownloadManager instead. setUpdateState keeps a shared
 * "updating" flag in SharedPreferences and clears it on every failure, refusal and completion.
 */
package com.zalneno.dfh_sdk.common.ui.main.utils.update;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.download.DownloadProgressListener;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.download.FileDownloader;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.model.UpdateResponse;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.notification_update.manager.DownloadManager;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.utils.ApkUtil;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.utils.RemotePostService;
import com.zalneno.dfh_sdk.common.ui.main.utils.update.utils.RemotePostService.IPostTask;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.FileUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Instance fields hold the dialogs, the progress views and the downloader that later callbacks
 * read, so the same instance must stay alive while a check or a download is running.
 */
public class UpdateUtil {

	/**
	 * These two values name the preference file and the boolean key that setUpdateState writes.
	 */
	public static final String SHARE_NAME = StringDecryptor.decrypt("");
	private static final String updateStateKey = StringDecryptor.decrypt("");
	public static final int UPDATE_MULTI_FILE = 1;
	public static final int UPDATE_SINGLE_FILE = 0;
	/**
	 * UPDATE_STRAGE is fixed to single-file mode, and no method in this class reads these three
	 * constants.
	 */
	public static final int UPDATE_STRAGE = UPDATE_SINGLE_FILE;
	private Gson gson = new Gson();
	public static final String TAG = UpdateUtil.class.getSimpleName();
	/**
	 * Static and shared by all instances; it holds the versionCode as a decimal string such as
	 * "12" and stays empty until getCurrentVersion succeeds.
	 */
	public static String currentVersion = "";
	// 下载进度相关
	private Dialog progressDialog;
	private ProgressBar progressBar;
	private TextView progressText;
	private FileDownloader fileDownloader;
	private Dialog confirmDialog;
	private Dialog forceUpdateDialog = null;

	/**
	 * The handler-based checkVersion sends these codes: networkError for a failed status or any
	 * exception, and noVersion for an empty body, the same version or a declined optional update.
	 */
	public static final int networkError = 254653445;

	public static final int noVersion = 254653565;
	/**
	 * 需要更新
	 */
	public static final int requreUpdate = 32153565;

	public static final int routeVersion = 23443565;

	// 更新版本检查
	public void checkVersion(final Context context, boolean isHaveLoadTip) {
		// Refreshes the static currentVersion first, because both the request payload and the
		// later comparison read it.
		getCurrentVersion(context);
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put(StringDecryptor.decrypt(""), currentVersion);
		dataMap.put(StringDecryptor.decrypt(""), CityConfig.getCityCode());
		String param = gson.toJson(dataMap);

		// The callback gets info, a JSON status envelope whose field decides success, and re, the
		// body that is parsed as UpdateResponse.
		RemotePostService rps = new RemotePostService(context, new IPostTask() {
			@Override
			public void callBack(String info, String re) {
				try {
					JSONObject jo = new JSONObject(info);
					String result = jo.getString(StringDecryptor.decrypt(""));
					// The result is discarded, but getString still throws JSONException when the
					// field is missing, which sends the flow to the catch block and clears the
					// update state.
					jo.getString(StringDecryptor.decrypt(""));
					if (StringDecryptor.decrypt("").equals(result)) {
						// A success status whose body equals this marker string means there is
						// nothing to install, so the user only sees a toast.
						if (re.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
							DialogUtil.toast(context, StringDecryptor.decrypt(""));
							setUpdateState(context, false);
							return;
						}
						final UpdateResponse response = gson.fromJson(re, UpdateResponse.class);
						String upgrand_desc = response.upgrand_desc;
						String version_id = response.version_id;
						// version_id is stored before the comparison so that haveNewVersion can
						// compare against it later.
						SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), version_id);
						// This is a case-insensitive string comparison, not a numeric one, so any
						// different version_id counts as an update; for example, current "12"
						// against server "11" still offers it.
						if (!currentVersion.equalsIgnoreCase(version_id)) {
							// Only isupload == 1 forces the update; any other value takes the
							// optional branch.
							if (response.isupload == 1) {// 服务端强制更新

								forceUpdateDialog = DialogUtil.confirm(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + upgrand_desc, new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										BaseContext.haveNewVersion = true;
										forceUpdateDialog.dismiss();

										// The save directory is created if it is missing, because
										// download writes into it.
										File fileDir = new File(FileUtil.getSavedFileDir(context));
										if (!fileDir.exists() && !fileDir.isDirectory()) {
											fileDir.mkdirs();
										}
										File file = new File(FileUtil.getSavedFileDir(context) + File.separatorChar + StringDecryptor.decrypt(""));

										setUpdateState(context, true);
										// The URL is the update server base joined to
										// download_path. Forced updates use the in-app downloader
										// with the progress dialog.
										download(context, CityConfig.getUpdateServer() + response.download_path, fileDir);
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										setUpdateState(context, false);
										// Refusing a forced update clears the flag and then ends
										// the process.
										System.exit(0);
									}
								});
								// Neither back nor an outside tap closes the dialog, so the user
								// must press one of its buttons.
								forceUpdateDialog.setCancelable(false);
								forceUpdateDialog.setCanceledOnTouchOutside(false);
							} else {
								// The optional branch sets the stored int and
								// BaseContext.haveNewVersion before the user answers.
								SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), 1);
								BaseContext.haveNewVersion = true;
								confirmDialog = DialogUtil.confirm(context, StringDecryptor.decrypt(""), upgrand_desc, new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										confirmDialog.dismiss();
										setUpdateState(context, true);
										// Optional updates go through DownloadManager and never
										// open the progress dialog.
										downloadApk(CityConfig.getUpdateServer() + response.download_path, context);
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										confirmDialog.dismiss();
										setUpdateState(context, false);
										
									}
								});
								confirmDialog.setCancelable(false);
								confirmDialog.setCanceledOnTouchOutside(false);
							}

						} else {
							DialogUtil.toast(context, StringDecryptor.decrypt(""));
							setUpdateState(context, false);
						}
					} else {
						DialogUtil.toast(context, StringDecryptor.decrypt(""));
						setUpdateState(context, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
					setUpdateState(context, false);
				}
			}
		}, false, isHaveLoadTip ? true : false, 0);

		rps.execute(CityConfig.getCspUrl50(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), param);
	}
	/**
	 * 检查更新
	 * @param context
	 * @param isHaveLoadTip
	 * @param handler
	 */
	public void checkVersion(final Context context, boolean isHaveLoadTip, final Handler handler) {
		// Same flow as the overload above, but it reports outcomes to the caller's handler instead
		// of through toasts, so handler must be non-null.
		getCurrentVersion(context);
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put(StringDecryptor.decrypt(""), currentVersion);
		dataMap.put(StringDecryptor.decrypt(""), CityConfig.getCityCode());
		String param = gson.toJson(dataMap);

		RemotePostService rps = new RemotePostService(context, new IPostTask() {
			@Override
			public void callBack(String info, String re) {
				try {
					JSONObject jo = new JSONObject(info);
					String result = jo.getString(StringDecryptor.decrypt(""));
					jo.getString(StringDecryptor.decrypt(""));
					if (StringDecryptor.decrypt("").equals(result)) {
						// Here a null or empty body also counts as no new version.
						if (re == null || re.isEmpty() || re.equals(StringDecryptor.decrypt(""))) {
							handler.sendEmptyMessage(UpdateUtil.noVersion);
							setUpdateState(context, false);
							return;
						}

						final UpdateResponse response = gson.fromJson(re, UpdateResponse.class);
						LogUtil.log(StringDecryptor.decrypt(""), response.toString()); // 打印数据
						String upgrand_desc = response.upgrand_desc;
						String version_id = response.version_id;
						SpUtils.putValueToSp(context, StringDecryptor.decrypt(""), version_id);

						if (!currentVersion.equalsIgnoreCase(version_id)) {// 服务端有更新，需要的更新
							if (response.isupload == 1) {// 服务端强制更新

								forceUpdateDialog = DialogUtil.confirm(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + upgrand_desc, new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										LogUtil.log(TAG, StringDecryptor.decrypt("") + forceUpdateDialog.toString());
										BaseContext.haveNewVersion = true;

										forceUpdateDialog.dismiss();

										File fileDir = new File(FileUtil.getSavedFileDir(context));
										if (!fileDir.exists() && !fileDir.isDirectory()) {
											fileDir.mkdirs();
										}

										setUpdateState(context, true);
										download(context, CityConfig.getUpdateServer() + response.download_path, fileDir);
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										setUpdateState(context, false);
										System.exit(0);

									}
								});
								LogUtil.log(TAG, StringDecryptor.decrypt("") + forceUpdateDialog.toString());
								forceUpdateDialog.setCancelable(false);
								forceUpdateDialog.setCanceledOnTouchOutside(false);

							} else {
								// 查到新版本
								SpUtils.getIntToSp(context, StringDecryptor.decrypt(""));
								// Since BaseContext.haveNewVersion is set right after, the
								// optional dialog appears at most once per process. Later checks
								// then send no message to the handler and leave the update state
								// unchanged.
								if (!BaseContext.haveNewVersion) {
									confirmDialog = DialogUtil.confirm(context, StringDecryptor.decrypt(""), upgrand_desc, new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											handler.sendEmptyMessage(UpdateUtil.requreUpdate);
											confirmDialog.dismiss();
											setUpdateState(context, true);
											downloadApk(CityConfig.getUpdateServer() + response.download_path, context);
										}
									}, new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											confirmDialog.dismiss();
											handler.sendEmptyMessage(UpdateUtil.noVersion);
											setUpdateState(context, false);
										}
									});
									confirmDialog.setCancelable(false);
									confirmDialog.setCanceledOnTouchOutside(false);
								}
								BaseContext.haveNewVersion = true;

							}
						} else {
							handler.sendEmptyMessage(UpdateUtil.noVersion);
							setUpdateState(context, false);
						}
					} else {// 服务挂了
						// Any non-success status is reported as networkError.
						handler.sendEmptyMessage(UpdateUtil.networkError);
						setUpdateState(context, false);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(UpdateUtil.networkError);
					e.printStackTrace();
					setUpdateState(context, false);
				}
			}
		}, false, isHaveLoadTip ? true : false, 0);
		rps.execute(CityConfig.getCspUrl50(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), param);
	}

	/**
	 * 获取当前版本号
	 *
	 * @param context
	 * @return
	 */
	public String getCurrentVersion(Context context) {
		// Uses versionCode, not versionName; for example versionCode 12 gives "12". On
		// NameNotFoundException it returns "" and leaves the previous static value in place.
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			currentVersion = String.valueOf(packageInfo.versionCode);
			return currentVersion;
		} catch (PackageManager.NameNotFoundException e) {
			DialogUtil.toast(context, StringDecryptor.decrypt(""));
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Parses both strings as floats and returns true only when old is strictly less: "12" vs "13"
	 * gives true, "12" vs "12" gives false, and a non-numeric value such as "" gives false through
	 * the catch.
	 */
	public static boolean compareVersion(String oldVersion, String newVersion) {
		try {
			if (Float.valueOf(oldVersion) < Float.valueOf(newVersion)) {
				return true;
			}
			return false;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Looks up the style, layout and view ids by name through ResUtil and assigns progressBar and
	 * progressText, which updateHandler uses, so this must run before any progress message. The
	 * dialog's button aborts by ending the process.
	 */
	private void showProgressDialog(final Context context) {
		progressDialog = new Dialog(context, ResUtil.getResofR(context).getStyle(StringDecryptor.decrypt("")));
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.setContentView(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")));
		progressBar = (ProgressBar) progressDialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		progressBar.setProgress(0);
		progressText = (TextView) progressDialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		Button dialogButton = (Button) progressDialog.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
		dialogButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setUpdateState(context, false);
				System.exit(0);
			}
		});

	}

	/**
	 * Message what == 1 carries the downloaded size in its bundle and the Context in obj. The
	 * percentage is truncated, so 512 of a max of 2048 shows 25. When progress equals max, it
	 * dismisses the dialog, clears the flag, installs the saved APK and exits.
	 */
	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					int progress = msg.getData().getInt(StringDecryptor.decrypt(""));
					progressBar.setProgress(progress);

					progressText.setText(StringDecryptor.decrypt("") + (int) (((double) progress / (double) progressBar.getMax()) * 100) + StringDecryptor.decrypt(""));
					if (progressBar.getProgress() == progressBar.getMax()) {
						progressDialog.dismiss();

						setUpdateState(((Context) msg.obj), false);
						File file = new File(FileUtil.getSavedFileDir((Context) msg.obj), StringDecryptor.decrypt(""));
						ApkUtil.installApk((Context) msg.obj, file);

						System.exit(0);
					}
					break;
				// what == -1 reports a failed download and tells the user with a toast.
				case -1:
					progressDialog.dismiss();

					setUpdateState(((Context) msg.obj), false);
					DialogUtil.toast(((Context) msg.obj), StringDecryptor.decrypt(""));
				default:
					break;
			}
		}
	};

	/**
	 * 文件异步下载
	 *
	 * @param path
	 * @param savedFileDir
	 */
	public void download(final Context context, final String path, final File savedFileDir) {
		// The dialog must exist before the thread starts, because the thread sets the bar's max.
		this.showProgressDialog(context);
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					fileDownloader = new FileDownloader(context, path, savedFileDir, 1);
					int fileSize = fileDownloader.getFileSize();
					// The max is the remote file size, so a complete download makes progress equal
					// max, and that is what triggers the install.
					progressBar.setMax(fileSize);
					fileDownloader.download(new DownloadProgressListener() {
						@Override
						public void onDownloadSize(int size) {
							Message msg = new Message();
							msg.obj = context;
							msg.what = 1;
							msg.getData().putInt(StringDecryptor.decrypt(""), size);
							// Sizes above the max are dropped, so only an exact match with the max
							// reaches the install step.
							if (size <= progressBar.getMax()) {
								updateHandler.sendMessage(msg);
							}
						}
					});
				} catch (Exception e) {
					// Any exception, including from getFileSize, becomes a -1 message carrying the
					// Context.
					LogUtil.logE(TAG, e.getMessage(), e);
					Message msg = new Message();
					msg.obj = context;
					msg.what = -1;
					updateHandler.sendMessage(msg);
				}
				// Runs after both success and failure, once download returns, so the flag is
				// cleared even if the handler has not yet handled the last message.
				setUpdateState(context, false);
			}
		}).start();
	}

	/**
	 * Static, so one manager is shared by every instance.
	 */
	private static DownloadManager downloadManager;
	private static void downloadApk(String path, Context context){
		try {
			// Releases any earlier manager first; a failure there is only printed, so a new
			// download can still start.
			DownloadManager.getInstance().release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		downloadManager =  DownloadManager.getInstance(context);
		// The APK name is the last piece of the URL after splitting on the separator string, and
		// the save path is the external storage root plus a fixed suffix.
		downloadManager.setApkName(path.split(StringDecryptor.decrypt(""))[path.split(StringDecryptor.decrypt("")).length-1])
				.setApkUrl(path)
				.setDownloadPath(Environment.getExternalStorageDirectory() + StringDecryptor.decrypt(""))
				.setSmallIcon(ResUtil.getResofR(context).getDrawable(CityConfig.getAppIcon()))
				.download();
	}
	/**
	 * commit writes synchronously, and MODE_MULTI_PROCESS lets other processes read the flag.
	 * Clearing the flag also stops the downloader's threads if a download was ever created.
	 */
	public void setUpdateState(Context context, boolean isUpdating) {

		context.getSharedPreferences(SHARE_NAME, context.MODE_MULTI_PROCESS).edit().putBoolean(updateStateKey, isUpdating).commit();
		if(fileDownloader != null && isUpdating == false){
			fileDownloader.clearThreads();
		}

	}


	/**
	 * Compares the installed versionCode with the version_id that checkVersion stored. It returns
	 * true only when the stored value is numerically greater and false when it is not a number.
	 */
	public boolean haveNewVersion(Context context) {
		currentVersion = getCurrentVersion(context);

		String localVersion = SpUtils.getStringToSp(context, StringDecryptor.decrypt(""));

		return compareVersion(currentVersion, localVersion);
	}
}
