/*
 * Collects a real name, an ID card number and up to three ID photos, then submits them for
 * identity verification. Photos come from the camera or the gallery through a bottom popup, pass
 * through applyImage, and are kept in three Bitmap fields. Those fields decide which close icons
 * show and, together with the text fields and the agreement flag, whether the commit button is
 * enabled. Submitting checks the input locally and then refreshes the access ticket. Proxy
 * callbacks post message codes to mHandler, which chains the verification request, the user-detail
 * reload and a points request, and on success notifies the caller and pops this fragment.
 */
package com.zalneno.smw.template.T1000.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.ui.notice.fragment.MultilTouchImageFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.VerifyRealNameRequest;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ImageUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.dfh_sdk.widget.UpdateUserAvatar;
import com.zalneno.smw.http.proxy.PointProxy;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.utils.IDCard;
import com.zalneno.smw.template.T1000.widget.ClearEditText;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.z012.weihai.sc.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Works as a click listener for its own views and for the photo popup's buttons, since showAvatar
 * passes this fragment to UpdateUserAvatar.
 */
public class RealNameFragment extends BaseFragment implements View.OnClickListener {
	public static final String CLOSE_REALNAME = "CLOSE_REALNAME";
	private static final String TAG = "RealNameFragment";
	/**
	 * Values for Message.what handled in mHandler; they are separate from the request codes below,
	 * so GET_TICKET_SUCCESS and REQUEST_CODE_LOGIN both being 3 does not clash.
	 */
	private static final int GET_TICKET_SUCCESS = 3;
	private static final int GET_TICKET_FAIL = 4;
	private static final int NO_LOGIN_USER = 5;
	private static final int UPDATE_REAL_NAME_SUCCESS = 6;
	private static final int UPDATE_REAL_NAME_REPEAT_FAIL = 7;
	private static final int UPDATE_REAL_NAME_FAIL = 8;
	private static final int GET_POINT_SUCCESS = 9;
	private static final int ALERT_REAL_NAME_SUCCESS = 10;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int REQUEST_CODE_TAKE_PICTURE = 0;
	private static final int REQUEST_CODE_CROP = 2;
	private static final int REQUEST_CODE_CHOOSE_LIB = 1;
	private static final int REQUEST_CODE_LOGIN = 3;

	/**
	 * Front, back and combined photo slots; commit needs only the first two, while the third slot
	 * is optional.
	 */
	Bitmap mPositivePicture;
	Bitmap mNagtivePicture;
	Bitmap mCombinePicture;

	/**
	 * iv_clicked records which slot opened the popup, so applyImage knows where the next picked
	 * image belongs.
	 */
	UpdateUserAvatar mUpdateUserAvatar;
	ImageView iv_clicked;

	ImageView iv_close1;
	ImageView iv_close2;
	ImageView iv_close3;

	ImageView iv_side_one;
	ImageView iv_side_two;
	ImageView iv_side_three;
	TextView tv_text3;

	ImageView ivAgreement;
	TextView tvAgreement;
	/**
	 * Starts true, matching the selected agreement icon that findView sets.
	 */
	boolean isAgreed = true;
	TextView tvLink;

	Button btn_commit;
	Dialog mdialog;

	File mStorageFile;
	Uri mCaptureFileUri;

	ClearEditText et_name;
	ClearEditText et_idcode;

	/**
	 * Pixel size of the real_name1 drawable, read in onCreateView; it is the reference size for
	 * scaling slots, cropping and decoding picked images.
	 */
	int view_width;
	int view_height;

	/**
	 * Set by applyImage so the onResume that follows a camera or picker result does not redraw the
	 * slots it just filled.
	 */
	boolean ingoreResume;

	/**
	 * One LayoutParams instance shared by all three slot views, sized in onCreateView.
	 */
	RelativeLayout.LayoutParams viewParams;

	/**
	 * Notified after a successful submit; null when another constructor was used.
	 */
	private OnRealnameStateChangedCallback callback;

	/**
	 * Also refreshed after a successful submit when this constructor was used.
	 */
	MyHomePageFragment homeFragment;

	View root;

	public RealNameFragment(OnRealnameStateChangedCallback callback) {
		this.callback = callback;
	}

	@Deprecated
	public RealNameFragment(MyHomePageFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	protected String statisticalPageCode(){
		return "m051001";
	}

	@Override
	protected String statisticalPageName(){
		return "实名认证";
	}
	
	public RealNameFragment() {
	}

	public RealNameFragment(String pluginKey) {
		this.pluginKey = pluginKey;
	}

	String pluginKey;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is looked up by name through ResUtil rather than through a compile-time R id.
		root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("realname_fragment"), container, false);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating pixels, which is
		// all that is needed here.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), ResUtil.getResofR(mContext).getDrawable("real_name1"), options);
		view_width = options.outWidth;
		view_height = options.outHeight;

		Display dis = getActivity().getWindowManager().getDefaultDisplay();
		int width = dis.getWidth();
		// 总共显示三张图片，有两列空白，实际上只留下0.8的宽度
		int dw = (int) (width * 0.8 / 3);

		// Example: a 1080 px wide screen gives dw = 1080 * 0.8 / 3 = 288; for a 360x240 drawable r
		// = 0.8 and dh = 192, so each slot is 288x192 and keeps the drawable's aspect ratio.
		float r = (float) dw / (float) view_width;

		int dh = (int) (view_height * r);

		viewParams = new RelativeLayout.LayoutParams(dw, dh);
		// Small 3 dp gaps to the right and above each slot.
		viewParams.rightMargin = UIUtil.dip2px(mContext, 3);
		viewParams.topMargin = UIUtil.dip2px(mContext, 3);

		return root;
	}

	@Override
	protected void findView() {
		// All views are found by name through ResUtil.
		iv_side_one = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("iv_side_one"));
		iv_side_two = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("iv_side_two"));
		iv_side_three = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("iv_side_three"));

		iv_close1 = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("iv_close1"));
		iv_close2 = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("iv_close2"));
		iv_close3 = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("iv_close3"));

		btn_commit = (Button) root.findViewById(ResUtil.getResofR(mContext).getId("btn_commit"));
		et_name = (ClearEditText) root.findViewById(ResUtil.getResofR(mContext).getId("et_username"));
		// The ID number field is bound to the view named et_password.
		et_idcode = (ClearEditText) root.findViewById(ResUtil.getResofR(mContext).getId("et_password"));

		tv_text3 = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tv_text3"));

		ivAgreement = (ImageView) root.findViewById(ResUtil.getResofR(mContext).getId("ivAgreement"));
		ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
		tvLink = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tvLink"));
		// The link text is the city-specific protocol prefix followed by a fixed suffix.
		tvLink.setText(CityConfig.getProtocoalHeadName() + "实名认证服务协议");
		tvAgreement = (TextView) root.findViewById(ResUtil.getResofR(mContext).getId("tvAgreement"));
		tvAgreement.setClickable(false);
		// TitleView is built from getView(), so this must run after onCreateView has returned
		// root.
		initTopBar();
	}

	private void initTopBar() {
		titleView = new TitleView(getView());
		titleView.setVisibility(View.VISIBLE);
		titleView.setTitleText("实名认证");
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getBtnBack().setBackgroundResource(R.drawable.btn_close_selector);
		titleView.getBtnBack().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close button first dismisses an open photo popup; only when none is showing
				// does it hide the keyboard and leave the screen.
				if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
					mUpdateUserAvatar.dismiss();
				} else {
					UIUtil.hideSoftInput(mContext, et_idcode);
					UIUtil.hideSoftInput(mContext, et_name);
					finish(false);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// The same enable rule appears in both text watchers and in turnOn: agreed, front and back
		// photos present, and both fields non-empty; & on booleans gives the same result as &&
		// here.
		setCommitVisible(isAgreed & ((mPositivePicture != null && mNagtivePicture != null) && (et_name.getText().length() > 0 && et_idcode.getText().length() > 0)));

		// Returns before the slots are redrawn, but the commit state above is still refreshed.
		if (ingoreResume) {
			ingoreResume = false;
			return;
		}

		// Each slot shows its stored bitmap with its close icon, or the matching placeholder
		// drawable when the field is null.
		if (mPositivePicture != null) {
			iv_side_one.setImageBitmap(mPositivePicture);
			this.turnOn(1);
		} else {
			iv_side_one.setImageResource(ResUtil.getResofR(mContext).getDrawable("real_name1"));
		}

		iv_side_one.setLayoutParams(viewParams);

		if (mNagtivePicture != null) {
			iv_side_two.setImageBitmap(mNagtivePicture);
			this.turnOn(2);
		} else {
			iv_side_two.setImageResource(ResUtil.getResofR(mContext).getDrawable("real_name2"));
		}

		iv_side_two.setLayoutParams(viewParams);

		if (mCombinePicture != null) {
			iv_side_three.setImageBitmap(mCombinePicture);
			this.turnOn(3);
		} else {
			iv_side_three.setImageResource(ResUtil.getResofR(mContext).getDrawable("real_name3"));
		}
		iv_side_three.setLayoutParams(viewParams);

		if (isAgreed) {
			ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
		} else {
			ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
		}
		tvAgreement.setClickable(false);
		// Removes any click listeners from the three caption views each time the screen resumes.
		root.findViewById(ResUtil.getResofR(mContext).getId("tv_text1")).setOnClickListener(null);
		root.findViewById(ResUtil.getResofR(mContext).getId("tv_text2")).setOnClickListener(null);
		root.findViewById(ResUtil.getResofR(mContext).getId("tv_text3")).setOnClickListener(null);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void setListener() {
		iv_side_one.setOnClickListener(this);
		iv_side_two.setOnClickListener(this);
		iv_side_three.setOnClickListener(this);

		iv_close1.setOnClickListener(this);
		iv_close2.setOnClickListener(this);
		iv_close3.setOnClickListener(this);

		btn_commit.setOnClickListener(this);

		et_name.addTextChangedListener(namewatcher);
		et_idcode.addTextChangedListener(watcher);

		ivAgreement.setOnClickListener(this);
		tvLink.setOnClickListener(this);
		tvAgreement.setOnClickListener(this);
	}

	@Override
	public boolean onkeyDown(int keyCode, KeyEvent event) {
		// Hides the keyboard for both fields; the back event is consumed only when it closes the
		// photo popup, so otherwise the caller handles back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UIUtil.hideSoftInput(mContext, et_idcode);
			UIUtil.hideSoftInput(mContext, et_name);

			if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
				mUpdateUserAvatar.dismiss();
				return true;
			}
		}
		return false;
	}

	/**
	 * Flips the agreement flag; the icon and commit state are set from the old value before the
	 * flip, so unchecking disables commit.
	 */
	private void setAgreeState() {
		if (isAgreed) {
			ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_unselect"));
			setCommitVisible(false);
		} else {
			setCommitVisible(true);
			ivAgreement.setImageResource(ResUtil.getResofR(mContext).getDrawable("agreement_select"));
		}
		isAgreed = !isAgreed;
	}

	private void setCommitVisible(boolean show) {
		if (show) {
			btn_commit.setEnabled(true);
		} else {
			btn_commit.setEnabled(false);
		}
	}

	/**
	 * Watcher for the ID field: shows its clear icon when it has text and re-evaluates the commit
	 * rule.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			et_idcode.setClearIconVisible(s.length() > 0);
			boolean show = isAgreed & ((mPositivePicture != null && mNagtivePicture != null) && (et_name.getText().length() > 0 && et_idcode.getText().length() > 0));
			setCommitVisible(show);
		}
	};

	/**
	 * Same as the ID watcher, for the name field.
	 */
	TextWatcher namewatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			et_name.setClearIconVisible(s.length() > 0);
			boolean show = isAgreed & ((mPositivePicture != null && mNagtivePicture != null) && (et_name.getText().length() > 0 && et_idcode.getText().length() > 0));
			setCommitVisible(show);
		}
	};

	void showAvatar() {
		// A new popup is created for each tap; its buttons report to onClick through this
		// fragment.
		mUpdateUserAvatar = new UpdateUserAvatar(mContext, this);
		mUpdateUserAvatar.showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Builds an array holding only the non-null bitmaps, in front, back, combined order, and opens
	 * a zoomable viewer at checkIndex.
	 */
	void toMultiView(int checkIndex) {
		int length = 0;
		if (mPositivePicture != null) {
			length++;
		}
		if (mNagtivePicture != null) {
			length++;
		}
		if (mCombinePicture != null) {
			length++;
		}
		// With no photos there is nothing to show, so the call just logs and returns.
		if (length == 0) {
			Log.i(TAG, "Inner Error!");
			return;
		}
		Bitmap[] bs = new Bitmap[length];
		int i = 0;
		if (mPositivePicture != null) {
			bs[i++] = mPositivePicture;
		}
		if (mNagtivePicture != null) {
			bs[i++] = mNagtivePicture;
		}
		if (mCombinePicture != null) {
			bs[i++] = mCombinePicture;
		}
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.addToBackStack("MultiView");
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), new MultilTouchImageFragment(bs, checkIndex));
		// Committing while allowing state loss avoids an exception if the activity has already
		// saved its state.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		// A slot whose close icon is visible already holds a photo, so a tap previews it; an empty
		// slot opens the photo popup instead.
		if (v == iv_side_one) {
			if (iv_close1.getVisibility() == View.VISIBLE) {
				toMultiView(0);
			} else {
				iv_clicked = iv_side_one;
				showAvatar();
			}
		} else if (v == iv_side_two) {
			if (iv_close2.getVisibility() == View.VISIBLE) {
				toMultiView(1);
			} else {
				iv_clicked = iv_side_two;
				showAvatar();
			}
		} else if (v == iv_side_three) {
			if (iv_close3.getVisibility() == View.VISIBLE) {
				toMultiView(2);
			} else {
				iv_clicked = iv_side_three;
				showAvatar();
			}
		} else if (v == iv_close1) {
			this.turnOff(1);
		} else if (v == iv_close2) {
			this.turnOff(2);
		} else if (v == iv_close3) {
			this.turnOff(3);
		} else if (v == btn_commit) {
			String name = et_name.getText().toString();
			// The ID number is lowercased before validation; the validator signals success with
			// the string YES and anything else is shown as a format error.
			String idcode = et_idcode.getText().toString().toLowerCase();

			if (TextUtils.isEmpty(name)) {
				DialogUtil.toast(mContext, "请输入您的真实姓名");
				return;
			}

			if (TextUtils.isEmpty(idcode)) {
				DialogUtil.toast(mContext, "请输入您的身份证号码");
				return;
			}

			String iDCard = IDCard.idCardValidate(idcode);
			if (!iDCard.equals("YES")) {
				DialogUtil.toast(mContext, "身份证号格式不正确");
				return;
			}

			if (mPositivePicture == null || mNagtivePicture == null) {
				DialogUtil.toast(mContext, "请上传您的身份证正/反面照片");
				return;
			}
			// The progress dialog stays in mdialog until a handler branch or the login result
			// dismisses it.
			mdialog = DialogUtil.showProgress(getActivity(), "提交中");
			refreshToken();
		} else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.capture_pic_bt) {
			// 创建拍照保存的图片文件
			try {
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes to a timestamped file in the external storage root;
				// onActivityResult deletes it after use or on cancel.
				mStorageFile = new File(Environment.getExternalStorageDirectory(), "dfh_" + System.currentTimeMillis() + ".jpg");
				mCaptureFileUri = Uri.fromFile(mStorageFile);
				// 指定照相后结果输出路径
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureFileUri);
				startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PICTURE);
				// The popup is dismissed only after the activity has been started, so a failed
				// start leaves it open.
				if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
					mUpdateUserAvatar.dismiss();
				}
			} catch (Exception e) {
			}
		} else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.select_pic_bt) {
			try {
				// Opens any openable image through the system content picker.
				Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
				choosePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
				choosePictureIntent.setType("image/*");
				startActivityForResult(choosePictureIntent, REQUEST_CODE_CHOOSE_LIB);
				if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
					mUpdateUserAvatar.dismiss();
				}
			} catch (Exception e) {
			}
		} else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.close_update_avatar) {
			if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
				mUpdateUserAvatar.dismiss();
			}
		} else if (v == ivAgreement) {
			this.setAgreeState();

		} else if (v == tvLink) {
			this.toAgreement();
		}
	}

	void finish(boolean result) {
		// The result flag is not used; every call pops this fragment.
		popBack();
	}

	void toAgreement() {
		pushFragment(new AgreementFragment(false));
	}

	private void refreshToken() {
		// Ticket refresh happens before every submit; each outcome is posted to mHandler so the
		// next step runs on the handler's thread.
		String sessionId = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
		// With no stored ticket nothing is sent and the submit is reported as failed.
		if (!sessionId.isEmpty()) {
			AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(sessionId, new AccessTicketProxy.reGetaccessTicketCallback() {
				@Override
				public void onSuccess(String response) {
					mHandler.obtainMessage(GET_TICKET_SUCCESS).sendToTarget();
				}

				@Override
				public void onFailed(int failCode) {
					mHandler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
				}

				@Override
				public void onFailed(String code) {
					// Only this failure code gets recovery; any other code is reported as a ticket
					// failure.
					if (code.equalsIgnoreCase("900902")) {
						int k = SpUtils.getIntToSp(getActivity(), CachConstants.USER_INFO03);
						// When the stored flag is 1, the saved login details are re-verified
						// silently and the submit continues on success.
						if (k == 1) {
							String userInfo01 = SpUtils.getStringToSp(getActivity(), CachConstants.USER_INFO01);
							String userInfo02 = SpUtils.getStringToSp(getActivity(), CachConstants.USER_INFO02);
							UserProxy.getInstance(getActivity()).vertifyUserLoginInfo(userInfo01, userInfo02, "", new UserProxy.VertifyLoginCallback() {
								@Override
								public void onSuccess(String response) {
									mHandler.obtainMessage(GET_TICKET_SUCCESS).sendToTarget();
								}

								@Override
								public void onFailed(String code) {
									mHandler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
								}
							});
						} else {
							// Otherwise the active account is marked inactive, its ticket removed
							// and the login screen opened; NO_LOGIN_USER only closes the progress
							// dialog, and the login result is handled in onActivityResult.
							UserModel status = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
							if (status != null) {
								String mUserid = status.getmUserid();
								AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(mUserid, false);
							}
							SpUtils.remove(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
							Intent intent = new Intent(getActivity(), LoginActivity.class);
							intent.putExtra(CLOSE_REALNAME, true);
							startActivityForResult(intent, REQUEST_CODE_LOGIN);
							mHandler.sendEmptyMessage(NO_LOGIN_USER);
						}
					} else {
						mHandler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
					}
				}
			});
		} else {
			mHandler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
		}
	}

	private void updateRealName() {
		// Reads the fields again at send time; each present bitmap is JPEG-encoded at quality 100
		// and then Base64-encoded, and the request carries the front and back images.
		String name = et_name.getText().toString();
		String idcode = et_idcode.getText().toString();
		String positive = null;
		String negative = null;
		String combine = null;
		if (mPositivePicture != null) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			mPositivePicture.compress(Bitmap.CompressFormat.JPEG, 100, bo);
			byte[] bis = bo.toByteArray();
			positive = encodeBase64(bis);
		}
		if (mNagtivePicture != null) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			mNagtivePicture.compress(Bitmap.CompressFormat.JPEG, 100, bo);
			byte[] bis = bo.toByteArray();
			negative = encodeBase64(bis);
		}
		if (mCombinePicture != null) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			mCombinePicture.compress(Bitmap.CompressFormat.JPEG, 100, bo);
			byte[] bis = bo.toByteArray();
			combine = encodeBase64(bis);
		}
		VerifyRealNameRequest request = new VerifyRealNameRequest();
		request.setIdCardCode(idcode);
		request.setName(name);
		request.setFpicture(positive);
		request.setBpicture(negative);
		UserProxy.getInstance(mContext).verifyRealName(request, new UserProxy.VertifyLoginCallback() {
			@Override
			public void onSuccess(String response) {
				// Success is reported only after the user details reload as well, so a failed
				// reload also ends in UPDATE_REAL_NAME_FAIL, with no code attached.
				UserProxy.getInstance(mContext).getUserDetailInfo(new UserProxy.UserOperationCallback() {
					@Override
					public void onSuccess() {
						mHandler.obtainMessage(UPDATE_REAL_NAME_SUCCESS).sendToTarget();
					}

					@Override
					public void onFailed(int failCode) {
						mHandler.obtainMessage(UPDATE_REAL_NAME_FAIL).sendToTarget();
					}
				});
			}

			@Override
			public void onFailed(String code) {
				// 此身份证号已被实名认证过，请选择其他身份证。
				if (code.equals("001035")) {
					mHandler.obtainMessage(UPDATE_REAL_NAME_REPEAT_FAIL).sendToTarget();
				} else {
					// The server code travels in msg.obj so the handler can pick a matching
					// message.
					mHandler.obtainMessage(UPDATE_REAL_NAME_FAIL, code).sendToTarget();
				}
			}
		});
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs the fragment, and all
	 * proxy results are funnelled through it.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Default text, kept for any failure code not mapped below.
			String info = "提交失败，请稍后重新提交";
			switch (msg.what) {
			case GET_TICKET_SUCCESS:
				updateRealName();
				break;
			case GET_TICKET_FAIL:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
				break;
			case UPDATE_REAL_NAME_SUCCESS:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				updateUserModel();
				String cityCode = SpUtils.getStringToSp(mContext, CachConstants.SELECTED_CITY_CODE);
				String sessionId = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);

				// Award points for the submission; either outcome leads to a final toast and
				// finish(true), with the points shown only on success.
				PointProxy.getInstance(mContext).productPoint("PT00000000001006", new PointProxy.DefaultRequestPointsCallback() {
					@Override
					public void onSuccess(String points) {
						mHandler.obtainMessage(GET_POINT_SUCCESS, points).sendToTarget();
					}

					@Override
					public void onFail(String errorCode, String errorMessage) {
						mHandler.sendEmptyMessage(ALERT_REAL_NAME_SUCCESS);
					}
				});
				// Both notification targets are checked, since only one of them is set by the
				// constructor that was used.
				if(homeFragment != null){
					homeFragment.restoreUserInformation();
				}
				if(callback != null){
					callback.onRealnameStateChanged();
				}
				break;
			case UPDATE_REAL_NAME_REPEAT_FAIL:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				DialogUtil.toast(mContext, "此身份证号已被实名认证过，请选择其他身份证。");
				break;
			case UPDATE_REAL_NAME_FAIL:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				// msg.obj is null when fetching the user details failed
				if ("001001".equals(msg.obj)) {
					info = "提交失败";
				} else if ("004001".equals(msg.obj)) {
					info = "用户姓名为空";
				} else if ("004002".equals(msg.obj)) {
					info = "用户正面照片为空";
				} else if ("004003".equals(msg.obj)) {
					info = "用户反面照片为空";
				} else if ("004004".equals(msg.obj)) {
					info = "用户申请站点ID为空";
				} else if ("999999".equals(msg.obj)) {
					info = "请求过程中产生未知异常";
				} else if ("001024".equals(msg.obj)) {
					info = "用户身份证号为空";
				}
				DialogUtil.toast(mContext, info);
				break;
			case NO_LOGIN_USER:
				if (mdialog != null) {
					mdialog.dismiss();
				}
				break;
			case GET_POINT_SUCCESS:
				// msg.obj holds the points string passed from the points callback.
				DialogUtil.toast(mContext, msg.obj.toString() + "积分" + "\n实名审核已提交，请耐心等待1-3个工作日。");
				finish(true);
				break;
			case ALERT_REAL_NAME_SUCCESS:
				DialogUtil.toast(mContext, "实名审核已提交，请耐心等待1-3个工作日。");
				finish(true);
				break;
			}
		}
	};

	private void updateUserModel() {
		// Other components listening for this action can refresh their user state.
		Intent intent = new Intent("user_status_success");
		mContext.sendBroadcast(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any return from login ends the pending submit, so its progress dialog is closed before
		// the result code is checked.
		if (requestCode == REQUEST_CODE_LOGIN) {
			if (mdialog != null) {
				mdialog.dismiss();
			}
		}
		// Every branch below needs a successful result; a cancelled camera only drops its output
		// file, and a cancelled picker or login does nothing more here, so a cancelled login
		// leaves this screen open.
		if (resultCode != Activity.RESULT_OK) {
			// A cancelled camera leaves an empty or partial output file, which is removed here.
			if (requestCode == REQUEST_CODE_TAKE_PICTURE && mStorageFile != null) {
				mStorageFile.delete();
			}
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_TAKE_PICTURE: {
			try {

				Bitmap avatar = null;
				// Some cameras return a thumbnail in the data extra; without it the full image is
				// decoded from the output file at a target width of three times the slot
				// drawable's width.
				if (data != null && data.hasExtra("data")) {
					avatar = (Bitmap) data.getParcelableExtra("data");
				}
				if (avatar == null) {
					avatar = ImageUtil.loadMipmap(mStorageFile.getAbsolutePath(), view_width * 3);
				}
				applyImage(avatar);
			} catch (Exception e) {
			} finally {
				// The temporary camera file is removed whether decoding succeeded or threw.
				if (mStorageFile != null) {
					mStorageFile.delete();
				}
			}
		}
		break;

		case REQUEST_CODE_CROP: {
			try {
				// The crop result arrives as a Bitmap in the data extra, because cropPicture asks
				// for return-data.
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap iavatar = bundle.getParcelable("data");
					applyImage(iavatar);
				}
			} catch (Exception e) {
			}
		}
		break;

		case REQUEST_CODE_CHOOSE_LIB: {
			try {
				Log.i(TAG, "REQUEST_CODE_CHOOSE_LIB");
				Uri currImageURI = data.getData();
				if (currImageURI != null) {
					// The picked image is decoded from its content Uri at the same target width as
					// camera photos.
					Bitmap bitmap = ImageUtil.loadMipmap(mContext, currImageURI, view_width * 3);
					applyImage(bitmap);
				}
			} catch (Exception e) {
			}
		}
		break;

		case REQUEST_CODE_LOGIN: {
			try {
				// A successful login closes this screen, and the user has to open it again to
				// submit.
				finish(false);
			} catch (Exception e) {
			}
		}
			break;

		default:
			break;
		}
	}

	private void applyImage(Bitmap avatar) {
		// A null image leaves the slot and its field unchanged.
		if (avatar == null) {
			Log.e(TAG, "updateAvatar is null");
			return;
		}

		int width = view_width;
		int height = view_height;

		Log.i(TAG, "applyImage");

		iv_clicked.setImageBitmap(avatar);
		// The shared layout params are applied only when the image size differs from the
		// drawable's, keeping the slot at its computed size.
		if (avatar.getWidth() != width || avatar.getHeight() != height) {
			iv_clicked.setLayoutParams(viewParams);
		}

		// The target slot is found by identity; any view other than the first two goes to the
		// combined slot.
		if (iv_clicked == iv_side_one) {
			mPositivePicture = avatar;
			this.turnOn(1);
		} else if (iv_clicked == iv_side_two) {
			mNagtivePicture = avatar;
			this.turnOn(2);
		} else {
			mCombinePicture = avatar;
			this.turnOn(3);
		}

		// Prevents the following onResume from redrawing the slots.
		ingoreResume = true;
	}

	/**
	 * Shows the close icon for slot 1, 2, or any other value as slot 3, then re-evaluates the
	 * commit rule.
	 */
	private void turnOn(int i) {
		if (i == 1) {
			iv_close1.setVisibility(View.VISIBLE);
		} else if (i == 2) {
			iv_close2.setVisibility(View.VISIBLE);
		} else {
			iv_close3.setVisibility(View.VISIBLE);
		}

		boolean show = isAgreed & ((mPositivePicture != null && mNagtivePicture != null) && (et_name.getText().length() > 0 && et_idcode.getText().length() > 0));
		setCommitVisible(show);
	}

	/**
	 * Expects the slot's bitmap to be set; its close icon is made visible only by turnOn, after
	 * the field is filled.
	 */
	private void turnOff(int i) {
		if (i == 1) {
			iv_close1.setVisibility(View.INVISIBLE);
			// The placeholder is set before recycle(), so the ImageView stops drawing the bitmap
			// before its pixels are freed.
			iv_side_one.setImageResource(ResUtil.getResofR(mContext).getDrawable("real_name1"));
			iv_side_one.setLayoutParams(viewParams);
			mPositivePicture.recycle();
			mPositivePicture = null;
		} else if (i == 2) {
			iv_close2.setVisibility(View.INVISIBLE);
			iv_side_two.setImageResource(ResUtil.getResofR(mContext).getDrawable("real_name2"));
			iv_side_one.setLayoutParams(viewParams);
			mNagtivePicture.recycle();
			mNagtivePicture = null;
		} else {
			iv_close3.setVisibility(View.INVISIBLE);
			iv_side_three.setImageResource(ResUtil.getResofR(mContext).getDrawable("real_name3"));
			iv_side_one.setLayoutParams(viewParams);
			mCombinePicture.recycle();
			mCombinePicture = null;
		}
		// Commit stays disabled until the next text change, image or agreement toggle re-evaluates
		// it.
		this.setCommitVisible(false);
	}

	protected String encodeBase64(byte[] input) {
		// A null input gives null, which leaves that picture empty in the request.
		if (input == null)
			return null;

		// Every 3 input bytes become 4 characters, so a 300 KB JPEG yields about 400 KB of text
		// before line breaks.
		return Base64.encodeToString(input, Base64.DEFAULT);// 默认可以换行、也就每76个字符，会加换行符

	}

	private void cropPicture(Uri uri) {
		// Asks a crop activity for an image matching the slot drawable's size and aspect ratio,
		// returned inline so the REQUEST_CODE_CROP branch can read it.
		Intent intent = new Intent("com.android.camera.action.CROP");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// On KitKat and later the Uri is first resolved to a file path and passed on as a file
			// Uri.
			String path = CommonUtil.getPath(mContext, uri);
			intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		} else {
			intent.setDataAndType(uri, "image/*");
		}

		int width = view_width;
		int height = view_height;

		intent.putExtra("crop", "true");
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CODE_CROP);
	}

	/**
	 * Implemented by screens that need to refresh after a successful real-name submission.
	 */
	public interface OnRealnameStateChangedCallback{
		void onRealnameStateChanged();
	}
}
