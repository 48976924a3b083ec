/*
 * Runs a question-submission form: the user enters a title and description, picks an area and a
 * question type from a bottom picker popup, attaches up to three photos, and publishes. Publishing
 * is a chain of async steps, each reporting back through mHandler messages: validate input, check
 * for an active account, renew the access ticket, upload any photo still lacking a server URL,
 * make sure the city's app id or HTTP headers are available, then send the question. On success
 * the stored draft and the form are cleared, points are requested and the screen is popped. The
 * draft (texts, selections, photo files and URLs) is written to the "voicepublic" preferences in
 * onDestroy and read back in findView. The static instance field lets the static clearData reach
 * the fragment that is currently alive.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.ui.question.widget.BadgeView;
import com.zalneno.dfh_sdk.common.ui.question.widget.ItemPicker;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.QuestionProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityArea;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.QuestionType;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.CityListCache;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.FileUtil;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.dfh_sdk.widget.UpdateUserAvatar;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.http.proxy.PointProxy;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.RealNameFragment;
import com.zalneno.smw.ui.widget.AgreementDialog;
import com.zalneno.smw.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 投诉建议页
 */
public class T1001VoicePublicFragment extends BaseFragment implements OnClickListener {

    
    private static final String TAG = "T1001VoicePublicFragment";
    /**
     * When false, the question-type row stays visible and onClick requires a type. When true, the
     * row is hidden in findView and the type check is skipped.
     */
    private static final boolean CLOSE_QUESTION_TYPE = false;
    /**
     * Set by getInstance and cleared in onDestroy. clearData uses it to reset the widgets of the
     * live fragment.
     */
    static T1001VoicePublicFragment instance = null;
    /**
     * True from onCreateView until onDestroy.
     */
    static boolean instanceExit = false;
    
    /**
     * The first three codes are activity request codes for onActivityResult. The codes from
     * GET_TICKET_SUCCESS on are only used as Message.what values for mHandler.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 0;
    private static final int REQUEST_CODE_CHOOSE_LIB = 1;
    private static final int REQUEST_CODE_CROP = 2;
    private static final int GET_TICKET_SUCCESS = 3;
    private static final int GET_TICKET_FAIL = 4;
    private static final int NO_LOGIN_USER = 5;
    private static final int PUBLISH_QUESTION_SUCCESS = 6;
    private static final int PUBLISH_QUESTION_FAIL = 7;
    private static final int UPLOAD_IMAGE_SUCCESS = 8;
    private static final int GET_CITY_LIST_FAILED = 9;
    private static final int GET_POINT_SUCCESS = 10;
    private static final int ALERT_PUBLISH_SUCCESS = 11;
    private static final int SHOW_BOTTOM_VIEW = 12;
    private static final int GET_EMPTY_QUESTION_LIST = 13;
    
    /**
     * Indexes into bottomViews: slot 0 holds the area picker state and slot 1 the question-type
     * picker state.
     */
    private static final int LOCATION = 0;
    private static final int QUESTION_TYPE = 1;
    
    Button btnPublish;
    EditText et_title;
    EditText et_description;
    TextView tv_number;
    TextView tv_current_location;
    TextView tv_question_type;
    ImageView btn_capature;
    /**
     * The three photo slots. They are built once in findView and kept across view re-creation, so
     * bitmaps and uploaded URLs survive trips to the camera, the gallery and the image viewer.
     */
    ImageGroup imageGroup;
    
    
    /**
     * Photo-source popup built with this fragment. onClick compares the clicked view with its
     * capture, select and close buttons.
     */
    UpdateUserAvatar mUpdateUserAvatar;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT. onActivityResult resolves it back to a path
     * to decode the full-size photo.
     */
    Uri mCaptureFileUri;
    File mStorageFile;
    CheckBox publishck;
    CheckBox phoneck;
    CheckBox cbAgreement;
    TextView tvGoToAgreement;
    TextView tvWarning;
    Spinner area_choose;

    ArrayAdapter<String> area_adapter;
    private DisplayImageOptions options;
    LinearLayout ll_location;
    FrameLayout fl_container;
    View iv_container;
    View ll;

    /**
     * The picker popup opened by showBottomView. It is null or not showing when closed, and
     * closeWindow nulls it after dismissing.
     */
    PopupWindow popupWindow;
    

    
    private static final int ENABLE = Color.parseColor("#1eb6b7");
    private static final int DISABLE = Color.parseColor("#999999");
    
    /**
     * Density-scaled size of the delete-badge drawable, read in onCreateView without decoding
     * pixels. Half the width is used as the badge margin.
     */
    int close_width;
    int close_height;
    /**
     * Size of the add-image placeholder drawable, used by cropPicture as the crop output size and
     * aspect ratio.
     */
    int image_width;
    int image_height;
    public static final Pattern emoji = Pattern.compile(  
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",  
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE); 

    /**
     * Sent with the question as strings. The publish checkbox maps checked to "0" and unchecked to
     * "1"; the phone checkbox maps checked to "1" and unchecked to "0".
     */
    String ispublish = "0";
    String isphone = "1";

    /**
     * Confirmation dialog of openDialog. Both of its listeners dismiss it through this field.
     */
    private Dialog sDialog = null;
    /**
     * Resolved in publishQuestion by matching the selected area name against areaList. If there is
     * no list or no match, it keeps whatever value it already had.
     */
    String areaCode;
    FrameLayout.LayoutParams locationParams;
    List<CityArea> areaList = null;
    /**
     * Description captured after emoji filtering at validation time. It is what publishQuestion
     * sends, so edits made during the async chain are not sent.
     */
    String et_content;
    /**
     * Progress dialog shown while submitting. Every terminal handler case (ticket failure, no
     * login, publish success or failure) dismisses it.
     */
    private Dialog mdialog;
    
    /**
     * Turns on draft persistence. clearCache, clearData, saveData and restoreData all return early
     * when it is false.
     */
    private static final boolean SAVE_DATA = true;
    /**
     * Read and reset to true by every onCreateView call. Only toImageView sets it to false, so
     * only the next view creation keeps the form contents.
     */
    private boolean needClearData = true;
    boolean allowRestore = true;
    /**
     * Becomes true at the end of the first findView. Later onCreateView and findView calls then
     * reuse the existing view tree and widgets instead of rebuilding them.
     */
    boolean loaded;

    /**
     * Field initializers run before the constructor body, so the bottomViews array already exists
     * here. Both entries must exist before findView wires them to their TextViews.
     */
    private T1001VoicePublicFragment() {
        bottomViews[0] = new BottomView();
        bottomViews[1] = new BottomView();
    }

    /**
     * The only way to create the fragment. Each call replaces the static instance, so clearData
     * targets the most recently created one.
     */
    public static T1001VoicePublicFragment getInstance(){
        instance = new T1001VoicePublicFragment();
        return instance;
    }

    /** The host screen's handler (CircleDetailActivity hands in its list handler). */
    Handler hostHandler;

    /**
     * Stores the host handler. This fragment keeps its own mHandler for its own messages.
     */
    public void setHandler(Handler handler) {
        hostHandler = handler;
    }
    
	/**
	 * Created when the fragment is constructed, so it runs on that thread's looper. Every proxy
	 * and cache callback posts here, and UI work happens in these cases rather than inside the
	 * callbacks.
	 */
	public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Posted by getCityList or getQuestionTypeList when the user tapped a row before
                // its values were loaded, so the picker opens once the data arrives.
                case SHOW_BOTTOM_VIEW:
                    showBottomView((BottomView) msg.obj);
                    break;
                // An empty type list from the server hides the type row.
                case GET_EMPTY_QUESTION_LIST:
                    tv_question_type.setVisibility(View.GONE);
                    break;
                // Shared by city-list and type-list failures. msg.obj carries the toast text.
                case GET_CITY_LIST_FAILED:
                    DialogUtil.toast(mContext, (String)msg.obj);
                    break;
                // A renewed ticket starts the photo upload step, and publishing continues from
                // there.
                case GET_TICKET_SUCCESS:
                    commitImages();
                    break;
                case GET_TICKET_FAIL:
                    if (null != mdialog) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
                    break;
                // refreshToken has already opened the login screen and deactivated the account, so
                // only the progress dialog needs dismissing here.
                case NO_LOGIN_USER:
                    if (null != mdialog) {
                        mdialog.dismiss();
                    }
                    break;
                // Every pending photo now has a server URL. The next step is checking the city
                // record before publishing.
                case UPLOAD_IMAGE_SUCCESS:
                    getAllCityList();
                    break;
                case PUBLISH_QUESTION_SUCCESS:
                    if (null != mdialog) {
                        mdialog.dismiss();
                    }
                    // Clears the stored draft and resets the form of the fragment held in the
                    // static instance.
                    clearData(mContext);
                    //重置位置的选择
                    bottomViews[0].location = null;
                    bottomViews[1].location = null;
                    // Posts the Integer 0 on the shared event bus so subscribers can react to a
                    // new question.
                    OttoUtil.getBusInstance().post(0);
                    PointProxy    pointProxy=    PointProxy.getInstance(mContext);
						// The point request is asynchronous. Its result arrives after popBack
						// below has already left the screen, and the toast is shown through
						// GET_POINT_SUCCESS.
						pointProxy.productPoint("APP0000000001002", new PointProxy.DefaultRequestPointsCallback() {
							@Override
							public void onSuccess(String point) {
								mHandler.obtainMessage(GET_POINT_SUCCESS, point).sendToTarget();
							}

							@Override
							public void onFail(String code, String msg) {
								mHandler.sendEmptyMessage(ALERT_PUBLISH_SUCCESS);
							}
						});
                    popBack();
                    break;
                case GET_POINT_SUCCESS:
                    // msg.obj is the point string returned by the point request, shown next to the
                    // success text.
                    DialogUtil.imgtoast(mContext, "发布问题成功", msg.obj.toString());
                    break;
                case PUBLISH_QUESTION_FAIL:
                    if (null != mdialog) {
                        mdialog.dismiss();
                    }
                    DialogUtil.toast(mContext, "提交失败，请稍后重新提交");
                    break;
                default:
                    break;
            }
        };
    };
	
	/**
	 * Loads the agreement text off the main thread and shows it in an AgreementDialog. An empty or
	 * unreadable resource shows nothing.
	 */
	class LoadingHtml extends AsyncTask<Void, CharSequence, CharSequence>{

		@Override
		protected CharSequence doInBackground(Void... params) {
			// Resources are looked up by name through ResUtil throughout this class instead of
			// through generated R constants.
			int id = ResUtil.getResofR(mContext).getRaw("publish_agreement");
			
			InputStream input = getActivity().getResources().openRawResource(id);
			StringBuilder sb = new StringBuilder(1024);
			try {
				// The raw file is decoded as GB2312. readLine strips line endings, so '\n' is
				// appended again, and the final text ends with a newline.
				BufferedReader br = new BufferedReader(new InputStreamReader(input, "gb2312"));
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
					sb.append('\n');
				}
				br.close();
				input.close();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Returning null for no text lets onPostExecute skip the dialog.
			return sb.length() == 0 ? null : sb;
		}
		
		@Override
		protected void onPostExecute(CharSequence agreement) {
			// isEmpty is true for null too, so an empty or failed load opens nothing.
			if (!TextUtils.isEmpty(agreement)) {
				AgreementDialog.newInstance("市民网微观编写须知", agreement.toString()).show(getFragmentManager(), "AgreementDialog");
			}
		}
		
	}

    /**
     * On first call it builds the image options, inflates the layout and measures two drawables.
     * Later calls return the cached view tree after detaching it from its old parent, because a
     * View with a parent cannot be added to another one. It then resets needClearData and starts
     * loading both picker lists in the background.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        instanceExit = true;
        if (!loaded) {
            Log.i(TAG, "onCreateView");
            // Placeholder for loading, empty and failed images; cached in memory only; RGB_565
            // uses 2 bytes per pixel instead of 4. These options are used by restoreData when
            // reloading saved photo files.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                    .showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                    .showImageOnFail(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ll = inflater.inflate(ResUtil.getResofR(mContext).getLayout("t1001_voice_public_fragment"), container, false);
            {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is
                // allocated. The same opts object is reused, so the second decode overwrites the
                // first size after it has been copied out.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), ResUtil.getResofR(mContext).getDrawable("t1001_icon_delete"), opts);
                close_width = opts.outWidth;
                close_height = opts.outHeight;
                BitmapFactory.decodeResource(getResources(), ResUtil.getResofR(mContext).getDrawable("t1001_add_image_bg2"), opts);
                image_width = opts.outWidth;
                image_height = opts.outHeight;
            }
        } else {
            Log.i(TAG, "Retrive View!");
            // The cached view may still be attached to the container of the previous view
            // creation.
            ViewGroup vg = (ViewGroup) ll.getParent();
            if (vg != null) {
                vg.removeView(ll);
            }
            // needClearData is false only after toImageView, so returning from the image viewer
            // keeps the description and the chosen area and type.
            if (needClearData) {
                et_description.getText().clear();
                bottomViews[0].location = null;
                bottomViews[1].location = null;
            }
        }
        // Reset here so that preserving the form applies only to the single return from the image
        // viewer.
        needClearData = true;
        
        // false fills the caches without opening a picker. The rows then open instantly when
        // tapped.
        getCityList(false);
        getQuestionTypeList(false);
        
        return ll;
    }


    @Override
    protected void findView() {
        if (loaded) {
            return;
        }
        btnPublish = (Button) ll.findViewById(ResUtil.getResofR(mContext).getId("btnPublish"));
        cbAgreement = (CheckBox) ll.findViewById(ResUtil.getResofR(mContext).getId("cbAgreement"));

        et_title = (EditText) ll.findViewById(ResUtil.getResofR(mContext).getId("et_title"));
        et_description = (EditText) ll.findViewById(ResUtil.getResofR(mContext).getId("et_description"));
        tv_number = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tv_number"));
        tv_current_location = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tv_current_location"));
        tv_question_type = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tv_question_type"));
        
        tvGoToAgreement = (TextView) ll.findViewById(ResUtil.getResofR(mContext).getId("tvGoToAgreement"));
        tvWarning = (TextView)ll.findViewById(ResUtil.getResofR(mContext).getId("tvWarning"));
        btn_capature = (ImageView) ll.findViewById(ResUtil.getResofR(mContext).getId("btn_capature"));
        iv_container = ll.findViewById(ResUtil.getResofR(mContext).getId("iv_container"));
        
        publishck = (CheckBox) ll.findViewById(ResUtil.getResofR(mContext).getId("ispublish"));
        phoneck = (CheckBox) ll.findViewById(ResUtil.getResofR(mContext).getId("isphone"));

        ll_location = (LinearLayout) ll.findViewById(ResUtil.getResofR(mContext).getId("ll_location"));
        fl_container = (FrameLayout) ll.findViewById(ResUtil.getResofR(mContext).getId("fl_container"));
        area_choose = (Spinner) ll.findViewById(ResUtil.getResofR(mContext).getId("spinner_area_choose"));
        LinearLayout publish_panel = (LinearLayout) ll.findViewById(ResUtil.getResofR(mContext).getId("publish_panel"));
        ImageView iv_picture1 = (ImageView) ll.findViewById(ResUtil.getResofR(mContext).getId("iv_picture1"));
        ImageView iv_picture2 = (ImageView) ll.findViewById(ResUtil.getResofR(mContext).getId("iv_picture2"));
        ImageView iv_picture3 = (ImageView) ll.findViewById(ResUtil.getResofR(mContext).getId("iv_picture3"));
        SpannableString span = new SpannableString("对受理部门公开电话");
        // The span covers indices 1 to 4 (end index 5 is exclusive), so four characters of the
        // nine-character label are drawn in red.
        span.setSpan(new ForegroundColorSpan(Color.RED), 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneck.setText(span);
        // 初始化提问内容
        et_description.setText("");
        et_title.setHint("请输入标题，限50字哦~");
        et_title.setText("");
        
        //Spinner集合
        area_adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item);

        area_adapter.add("北京");
        area_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        area_choose.setAdapter(area_adapter);
        
        // Empty until the description leaves 50 or fewer characters of room. The TextWatcher in
        // setListener updates it.
        tv_number.setText("");      //默认输入
        tv_number.setTextColor(Color.RED);   //字数提示字体颜色（默认红色）
        tv_current_location.setText("所属区域");
        // Must be done before restoreData, whose setLocation and clear calls write into these
        // TextViews.
        bottomViews[0].textView = tv_current_location;
        bottomViews[1].textView = tv_question_type;
        if (CLOSE_QUESTION_TYPE) {
            tv_question_type.setVisibility(View.GONE);
        }
        // 获取界面添加的控件
        titleView = new TitleView(getView());
        titleView.setTitleText("问题发布");
        titleView.getBtnBack().setOnClickListener(this);
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        // The slots are created only once. Otherwise update moves the existing bitmaps and URLs
        // onto the new ImageViews and gives each slot a fresh delete badge.
        if (imageGroup == null) {
            imageGroup = new ImageGroup();
            imageGroup.add(new ImageIcon(iv_picture1));
            imageGroup.add(new ImageIcon(iv_picture2));
            imageGroup.add(new ImageIcon(iv_picture3));
            // Placeholder bitmap shown by empty slots. The first empty slot acts as the add-photo
            // button.
            imageGroup.dummy = BitmapFactory.decodeResource(getResources(), ResUtil.getResofR(mContext).getDrawable("t1001_add_image_bg2"));
            imageGroup.reset();
        } else {
            imageGroup.update(0, iv_picture1);
            imageGroup.update(1, iv_picture2);
            imageGroup.update(2, iv_picture3);
        }
        // Must come after the bottomViews wiring and the slot creation, because it writes to both.
        restoreData();
        loaded = true;
    }

    /**
     * State for one picker row. area_data holds the display names, ids holds the matching server
     * ids (only filled for question types), location holds the chosen name and textView shows it.
     */
    private final static class BottomView {
        TextView textView;
        String[] area_data;
        String[] ids;
        String location;
        void clear(String text) {
            // Only the selection is cleared. The loaded values stay, so reopening the picker needs
            // no new request.
            location = null;
            textView.setText(text);
        }
        
        /**
         * Maps the chosen name to its id by exact match on the parallel arrays. For example,
         * area_data {"A","B"}, ids {"7","9"} and location "B" give "9". No data, no selection or
         * no match gives "".
         */
        String getID(){
        	if( area_data == null || area_data.length == 0){
        		return "";
        	} else if (location == null){
        		return "";
        	}
        	for ( int i = 0; i < area_data.length; ++i){
        		if ( area_data[i].equals(location) ){
        			return ids[i];
        		}
        	}
        	return "";
        }
        
        /**
         * Stores the choice and shows it in place of the row's default label.
         */
        void setLocation(String location) {
            this.location = location;
            textView.setText(location);
        }
    }
    /**
     * Index LOCATION holds the area picker and QUESTION_TYPE holds the type picker.
     */
    BottomView[] bottomViews = new BottomView[2];
    /**
     * Fetches the area names of the configured city through CityListCache. A null or empty result
     * posts a failure toast. Otherwise the names are cached on the area row, and the picker is
     * opened only when show is true.
     */
    void getCityList(final boolean show) {
        CityListCache.getCityList(CityConfig.getCityCode(), new CityListCache.CityListCallback() {
            @Override
            public void onResult(String[] area_data) {
                if (area_data == null || area_data.length == 0) {
                    mHandler.obtainMessage(GET_CITY_LIST_FAILED, "没有获取到该城市的地区信息").sendToTarget();
                } else {
                    bottomViews[0].area_data = area_data;
                    if (show) {
                        mHandler.obtainMessage(SHOW_BOTTOM_VIEW, bottomViews[0]).sendToTarget();
                    }
                }
            }
        });
    }
    
    /**
     * Fetches the question types and splits them into parallel name and id arrays, so getID can
     * map a chosen name back to its id. A null result posts a failure toast. An empty list is
     * still stored but hides the row. A non-empty list opens the picker only when show is true.
     */
    void getQuestionTypeList(final boolean show) {
        CityListCache.getQuestionList(CityConfig.getCityCode(), new CityListCache.QuestionTypeCallback() {
            @Override
            public void onResult(List<QuestionType> area_data) {
                if (area_data == null) {
                    mHandler.obtainMessage(GET_CITY_LIST_FAILED, "没有获取到该城市的问题类型").sendToTarget();
                } else {
                    String[] location = new String[area_data.size()];
                    String[] ids = new String[area_data.size()];
                    for (int i = 0; i < area_data.size(); i++) {
                        location[i] = area_data.get(i).eventName;
                        ids[i] = area_data.get(i).id;
                    }
                    BottomView bottomView = bottomViews[1];
                    bottomView.area_data = location;
                    bottomView.ids = ids;
                    if (area_data.isEmpty()) {
                    	mHandler.sendEmptyMessage(GET_EMPTY_QUESTION_LIST);
                    }else if (show) {
                        mHandler.obtainMessage(SHOW_BOTTOM_VIEW, bottomView).sendToTarget();
                    }
                }
            }
         });
    }

    @Override
    protected void setListener() {
        // 获取按钮监听
        btnPublish.setOnClickListener(this);
        tv_current_location.setOnClickListener(this);
        tv_question_type.setOnClickListener(this);
        btn_capature.setOnClickListener(this);
        iv_container.setOnClickListener(this);
        
        // Publishing is allowed only while the agreement box is checked. Until the first change,
        // the initial enabled state comes from the layout.
        cbAgreement.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					btnPublish.setEnabled(true);
					tvWarning.setVisibility(View.INVISIBLE);
				}else{
					btnPublish.setEnabled(false);
					tvWarning.setVisibility(View.VISIBLE);
				}
			}
		});
        tvGoToAgreement.setOnClickListener(this);
        
        publishck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ispublish = "0";
                } else {
                    ispublish = "1";
                }
            }
        });
        phoneck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isphone = "1";
                } else {
                    isphone = "0";
                }
            }
        });
        // Focusing the description closes any open picker popup, so it does not cover the
        // keyboard.
        et_description.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    closeWindow();
                }
            }
        });
        /*
         * 剩余可输入字数不超过50时显示剩余字数，否则清空提示
         */
        et_description.addTextChangedListener(new TextWatcher() {
            // Remaining characters out of 2000. It is computed from the whole text in
            // onTextChanged and shown in afterTextChanged.
            int num;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                num = 2000 - et_description.getText()
                        .toString().length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 1960 characters gives 40, which is shown. 1900 characters gives
                // 100, which blanks the hint. 2010 characters gives -10; the publish check rejects
                // more than 2000.
                if (num <= 50) {
                    tv_number.setText(Integer.toString(num));
                } else {
                    tv_number.setText("");
                }
            }

        });
        et_description.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returning false leaves the editor action to the default handling.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        area_choose.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The description gets focus and the keyboard is opened once the listeners are in place.
        et_description.requestFocus();
        UIUtil.showOrHideKeyboard(mContext, et_description);
    }



    @Override
    public void onResume() {
        super.onResume();
        if (imageGroup != null) {
            if (!allowRestore) {
                allowRestore = true;
            }
            imageGroup.resume();
        }
        if (imageGroup != null) {
            @SuppressWarnings("unused")
            int imageCount = imageGroup.imageCount;
        }
    }


    /**
     * Asks for real-name verification. One listener opens the real-name screen; the other
     * dismisses the dialog and leaves this screen.
     */
    private void openDialog(UserModel user) {
        sDialog = DialogUtil.confirm(getActivity(), "", "为了更好地解决问题，需要您进行实名认证。现在去认证吗？",
                "放弃", "立即去", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 此处进入实名认证页面
                        toRealNameFragment();
                        if (sDialog != null) {
                            sDialog.dismiss();
                        }
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sDialog != null) {
                            sDialog.dismiss();
                        }
                        popBack();
                    }
                });
    }

    /**
     * The real-name screen replaces this one on the back stack, so back returns here.
     * commitAllowingStateLoss lets the commit go through even after the activity state is saved,
     * where commit would throw.
     */
    private void toRealNameFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack("realnamefragment");
        int fragmentContainer = ResUtil.getResofR(getActivity()).getId("fragment_container");
        fragmentTransaction.replace(fragmentContainer, new RealNameFragment());
        fragmentTransaction.commitAllowingStateLoss();
    }
    
    /**
     * Puts the location bar back into fl_container if the keyboard-pop handler moved it to the
     * root view. Its current layout params are saved into locationParams before it is moved.
     */
    void onSoftKeyboardHideEvent() {
    	ViewGroup parent = (ViewGroup) ll_location.getParent();
    	if (parent != fl_container) {
    		// reset layout:
    		locationParams = (android.widget.FrameLayout.LayoutParams) ll_location.getLayoutParams();
    		parent.removeView(ll_location);
        	fl_container.addView(ll_location);
    	}
    }
    
    /**
     * Lifts the location bar from fl_container into the root view of the hierarchy while the
     * keyboard is shown.
     */
    void onSoftKeyboardPopEvent() {
    	ViewGroup parent = (ViewGroup) ll_location.getParent();
    	if (parent == fl_container) {
    		fl_container.removeView(ll_location);
    		ViewGroup root = (ViewGroup) ll_location.getRootView();
    		root.addView(ll_location);
    	}
    }
       
    /**
     * 绑定更新我的头像控件
     */
    private void showAvatar() {
        // Does nothing while the picker popup is open. Otherwise a new photo-source popup is
        // created each time and shown at the bottom of the form.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        } else {
            mUpdateUserAvatar = new UpdateUserAvatar(
                    mContext,
                    this);
            mUpdateUserAvatar.showAtLocation(ll,
                    Gravity.BOTTOM, 0, 0);
            mUpdateUserAvatar.setTextColor(Color.parseColor("#333333"));
        }
    }
    

    
    @Override
    public void onClick(View v) {
        if (v == btnPublish) {
            // Ignores a second tap that comes too soon, so one question is not submitted twice.
            if (Utils.isFastDoubleClick()) {
                return;
            }

            // Emoji are filtered out before the length checks, so the 2000 limit applies to the
            // filtered text.
            String description = CommonUtil.filterEmoji(et_description
                    .getText().toString());
            CharSequence title = et_title.getText();
            // A title made only of spaces counts as empty.
            if (title.toString().trim().length() <= 0) {
            	DialogUtil.toast(getActivity(), "标题不能为空");
            	return;
            }
            if(title.length()<=0){
                DialogUtil.toast(getActivity(), "标题不能为空");
                return;
            }else if(description.length()==0){
                DialogUtil.toast(mContext, "问题内容不能为空");
                return;
            }else if(description.length()>2000){
                DialogUtil.toast(mContext, "您输入的文字太多啦，请删除一些吧");
                return;
            } else {
            	et_content = description;
            }
            
            // Checks run in a fixed order: title, description empty, description too long, area,
            // type, then login. Only the first failing check shows its toast.
            if (TextUtils.isEmpty(bottomViews[LOCATION].location)) {
            	DialogUtil.toast(mContext, "为更好地解决您的问题，请选择所属区域");
            	return;
            }else{
				Log.i("HciCloudOcrHelper", "location = " + bottomViews[LOCATION].location);
			}
            
            if (!CLOSE_QUESTION_TYPE) {
                if (TextUtils.isEmpty(bottomViews[QUESTION_TYPE].location)) {
                    DialogUtil.toast(mContext, "为更好地解决您的问题，请选择分类");
                    return;
                }else{
    				Log.i("HciCloudOcrHelper", "Question Type = " + bottomViews[QUESTION_TYPE].location);
    			}
            }
            
            UserModel mUser = AccountsDbAdapter.getInstance(mContext)
                    .getActiveAccount();
            // With no active account the login screen is opened and no progress dialog is shown.
            // The extra asks the login flow not to clear data.
            if (mUser == null) {		
				Intent intent = new Intent(mContext, LoginActivity.class);
				intent.putExtra("not_clear_data", true);
				startActivity(intent);
            } else {
                // Starts the async chain: ticket, photos, city record, publish. Each step ends in
                // a handler case that dismisses this dialog.
                mdialog = DialogUtil.showProgress(getActivity(), "提交中");
                refreshToken();
            }
        } else if (v == btn_capature) {
            // No new popup while one is already showing, and no more photos once all three slots
            // are filled.
            if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
                return;
            }
            if (imageGroup.imageCount == 3) {
                return;
            }
            allowRestore = false;
            UIUtil.hideSoftInput(mContext, et_description);
            UIUtil.hideSoftInput(mContext, et_title);

            showAvatar();
        } else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.capture_pic_bt) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定调用相机拍照后照片的储存路径
                mStorageFile = new File(Environment.getExternalStorageDirectory(), "dfh_" + System.currentTimeMillis() + ".jpg");
                mCaptureFileUri = Uri.fromFile(mStorageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureFileUri);
                allowRestore = false;
                startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
                closeAvatar();
            } catch (Exception e) {
            }
        } else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.select_pic_bt) {
            try {
                // Opens any openable image through the system content picker. The result arrives
                // in onActivityResult with REQUEST_CODE_CHOOSE_LIB.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // 文件类型是图片
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_LIB);
                closeAvatar();
            } catch (Exception e) {
            }

        } else if (mUpdateUserAvatar != null && v == mUpdateUserAvatar.close_update_avatar) {
            closeAvatar();
        } else if (v == titleView.getBtnBack()) {
            // Each back tap closes one layer: first the photo popup, then the picker, and only
            // then the keyboards are hidden and the back stack is popped.
            if (closeAvatar()) {
                return;
            }
            if (closeWindow()) {
                return;
            }
            UIUtil.hideSoftInput(mContext, et_description);
            UIUtil.hideSoftInput(mContext, et_title);
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (v == tv_current_location) {
            UIUtil.hideSoftInput(mContext, et_description);
            UIUtil.hideSoftInput(mContext, et_title);
            et_description.clearFocus();
            // If the names are not loaded yet, the fetch is asked to open the picker itself when
            // the data arrives.
            if (bottomViews[0].area_data == null) {
                getCityList(true);
            } else {
                showBottomView(bottomViews[0]);
            }
        } else if (v == tv_question_type) {
            UIUtil.hideSoftInput(mContext, et_description);
            UIUtil.hideSoftInput(mContext, et_title);
            et_description.clearFocus();
            if (bottomViews[QUESTION_TYPE].area_data == null) {
                getQuestionTypeList(true);
            } else {
                showBottomView(bottomViews[QUESTION_TYPE]);
            }
        } else if (v == tvGoToAgreement) {
        	// The agreement file is read in the background; the dialog appears from onPostExecute.
        	new LoadingHtml().execute();
        }
    }
    

    /**
     * Returns true only if it actually dismissed the picker. It also restores full window opacity
     * after the dimming done by showBottomView.
     */
    private boolean closeWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            makeBackgroundTransparent(1.0f);
            return true;
        }
        return false;
    }
    
    /**
     * Returns true only if the photo popup was showing and is now dismissed.
     */
    private boolean closeAvatar() {
        if (mUpdateUserAvatar != null && mUpdateUserAvatar.isShowing()) {
            mUpdateUserAvatar.dismiss();
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Opens the image viewer on all current bitmaps. Filled slots are always packed from index 0,
     * so the slot index is also the index into the array from getAllBitmaps. needClearData keeps
     * the form when the view is recreated on return.
     */
    private void toImageView(int position) {
        clearCache();
        needClearData = false;
        T1001MultilTouchImageFragment fragment = new T1001MultilTouchImageFragment(imageGroup.getAllBitmaps(), position);
        fragment.setShowIcon(true);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.addToBackStack("ImageViewFragment");
        int fragmentContainer = ResUtil.getResofR(mContext).getId("fragment_container");
        fragmentTransaction.replace(fragmentContainer,
                fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
    
    /**
     * Renews the stored access ticket before publishing. Success continues to the photo upload. A
     * numeric failure or any other message fails the submit. The one message code checked here
     * logs the user out: the account is marked inactive, the ticket is removed and the login
     * screen opens.
     */
    private void refreshToken() {
        String tickkets = SpUtils.getStringToSp(getActivity(),
                CachConstants.CURRENT_ACCESS_TICKET);
        AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(tickkets,
                new AccessTicketProxy.reGetaccessTicketCallback() {
                    @Override
                    public void onSuccess(String data) {
                        mHandler.obtainMessage(GET_TICKET_SUCCESS).sendToTarget();
                    }

                    @Override
                    public void onFailed(int statusCode) {
                        mHandler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
                    }

                    @Override
                    public void onFailed(String message) {
                        if (message.equalsIgnoreCase("900902")) {
                            mHandler.obtainMessage(NO_LOGIN_USER).sendToTarget();
                            UserModel userModel = AccountsDbAdapter
                                    .getInstance(getActivity())
                                    .getActiveAccount();
                            if (userModel != null) {
                                String uid = userModel.getmUserid();
                                AccountsDbAdapter
                                        .getInstance(getActivity())
                                        .setUserActiveStatus(uid, false);
                            }
                            SpUtils.remove(getActivity(),
                                    CachConstants.CURRENT_ACCESS_TICKET);
                            // 提示登录
                            Intent intent = new Intent(getActivity(),
                                    LoginActivity.class);
                            startActivity(intent);
                        } else {
                            mHandler.obtainMessage(GET_TICKET_FAIL).sendToTarget();
                        }
                    }
                });
    }
    
    /**
     * Collects filled slots whose upload has not produced a URL, either because it failed or is
     * still running, and uploads them again. With none pending it goes straight to the city check.
     */
    private void commitImages() {
		ImageIcon[] icons = new ImageIcon[3];
        int count = 0;
		for (int i = 0; i < imageGroup.imageCount; i++) {
            ImageIcon icon = imageGroup.icons.get(i);
			if (icon.imageURL == null) {
				icons[count++] = icon;
			}
		}
		// Both counters are reset and updated under one lock. Only the callback that returns last
		// decides the outcome. For example, with two uploads where one succeeds and one fails,
		// loading_count reaches 2 while success_count is 1, so PUBLISH_QUESTION_FAIL is sent.
		if (count > 0) {
			loading_count = 0;
			success_count = 0;
            final int imageCount = count;
            for (int i = 0; i < imageCount; i++) {
				final ImageIcon icon = icons[i];
				Bitmap bitmap = icon.image;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Each photo is sent as a JPEG at quality 60, Base64-encoded, the same way
				// submitBitMap sends it.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
				byte[] bitmapByte = baos.toByteArray();
				String bitmapStr = encodeBase64(bitmapByte);
				QuestionProxy.getInstance(mContext).uploadImageOfVoice(bitmapStr, null,
						new UserProxy.VertifyLoginCallback() {

							@Override
							public void onSuccess(String msg) {
								synchronized (icons) {
									loading_count++;
									success_count++;
									// The URL is kept on the slot, so a later retry only uploads
									// the photos that still have none.
									icon.imageURL = msg;
									if (loading_count == imageCount) {
										if (success_count == imageCount) {
											mHandler.sendEmptyMessage(UPLOAD_IMAGE_SUCCESS);
										} else {
											mHandler.sendEmptyMessage(PUBLISH_QUESTION_FAIL);
										}
									}
								}
							}

							@Override
							public void onFailed(String msg) {
								synchronized (icons) {
									loading_count++;
									if (loading_count == imageCount) {
										mHandler.sendEmptyMessage(PUBLISH_QUESTION_FAIL);
									}
								}
							}
                        });
            }
        } else {
			getAllCityList();
		}
		
	}

	/**
	 * Publishes directly when the configured city has a stored record with a non-empty app id. A
	 * missing record or an empty app id fetches the HTTP headers first.
	 */
	private void getAllCityList() {
		CityListDbAdapter cityListDbAdapter = CityListDbAdapter
				.getInstance(mContext);
		CityListModel cityList = cityListDbAdapter
				.searchSingleCityByCode(CityConfig.getCityCode());
		if (cityList != null) {
			String appId = cityList.getAppID();
            if (appId == null || appId.isEmpty()) {
                getHttpheadList();
            } else {
                publishQuestion();
            }
		} else {
			getHttpheadList();
		}
	}
	/**
	 * A failure here ends the submit the same way a failed publish does.
	 */
	private void getHttpheadList() {
		QuestionProxy.getInstance(getActivity()).getHttpHead(
				new QuestionProxy.QuestionProxyCallback() {

					@Override
					public void onSuccess() {
						publishQuestion();
					}

					@Override
					public void onFailed(int statusCode) {
						mHandler.obtainMessage(PUBLISH_QUESTION_FAIL).sendToTarget();
					}
				});
    }

    /**
     * Sends the question built from the form, the captured description, the ticket, the area name
     * and code, the comma-joined photo URLs, the type id and the two checkbox flags. The result is
     * reported back as PUBLISH_QUESTION_SUCCESS or PUBLISH_QUESTION_FAIL.
     */
    private void publishQuestion() {
        UIUtil.hideSoftInput(mContext, et_description);
        UIUtil.hideSoftInput(mContext, et_title);
        String imageURLs = imageGroup.getAllImageURL();
		String tickets = SpUtils.getStringToSp(mContext,
				CachConstants.CURRENT_ACCESS_TICKET);
		AppContext app = (AppContext) getActivity().getApplicationContext();
		// A missing ticket is sent as an empty string, not null.
		if (tickets == null) {
			tickets = "";
		}
		if (areaList != null) {
			for (CityArea cityArea : areaList) {
				// The area name comparison ignores case.
				if (cityArea.getAreaname().equalsIgnoreCase(
						bottomViews[LOCATION].location)) {
					areaCode = cityArea.getAreacode();
					break;
				}
			}
		}
		String qid = bottomViews[QUESTION_TYPE].getID();
		QuestionProxy.getInstance(mContext).publishQuestionOfVoice(
				et_title.getText().toString(), et_content, tickets, "", "",
				bottomViews[LOCATION].location, imageURLs, areaCode, false,
				qid, ispublish, isphone , new UserProxy.VertifyLoginCallback() {

					@Override
					public void onSuccess(String msg) {
						mHandler.obtainMessage(PUBLISH_QUESTION_SUCCESS)
								.sendToTarget();
					}

					@Override
					public void onFailed(String msg) {
						mHandler.obtainMessage(PUBLISH_QUESTION_FAIL)
								.sendToTarget();
					}
				});
	}

    void clearCache() {
        // Removes only the stored preference keys. Photo files already written by saveData are
        // left on disk.
        if (!SAVE_DATA) {
            return;
        }
        getActivity().getSharedPreferences("voicepublic", Context.MODE_PRIVATE).edit().clear().commit();
	}
    
    /**
     * Static so it can be called with only a Context. It wipes the stored draft, and if a fragment
     * is held in instance, it recycles that fragment's bitmaps and resets its slots, texts and
     * both rows to their default labels.
     */
    public static void clearData(Context context) {
        if (!SAVE_DATA) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences("voicepublic", Context.MODE_PRIVATE);
        pref.edit().clear().commit();
        if (instance != null) {
            for (int i = 0; i < instance.imageGroup.imageCount; i++) {
                String path = pref.getString("path" + i, null);
                if (path != null) {
                    FileUtil.deleteFile(path.replace("file:///", ""));
                }
            }
            // release recycles the bitmaps, so reset must follow to put the placeholder back
            // before any view draws a recycled bitmap.
            instance.imageGroup.release();
            instance.imageGroup.reset();
            instance.et_description.getText().clear();
            instance.et_title.getText().clear();
            instance.bottomViews[LOCATION].clear("所属区域");
            instance.bottomViews[QUESTION_TYPE].clear("最新分类");
        }
    }
    
    /**
     * Writes the draft to preferences. Texts are always written; selections only when one exists.
     * Each filled slot whose current bitmap has not been written yet is saved to a new JPG file,
     * and the file path and server URL are stored under keys numbered by slot.
     */
    void saveData() {
        if (!SAVE_DATA) {
            return;
        }
        Log.i(TAG, "saveData");
        SharedPreferences.Editor editor = mContext.getSharedPreferences("voicepublic", Context.MODE_PRIVATE).edit();
        editor.putString("description", et_description.getText().toString());
        editor.putString("title", et_title.getText().toString());
        // Reads the selections through the static instance, which is why onDestroy calls saveData
        // before clearing instance.
        String location = instance.bottomViews[LOCATION].location;
        if (location != null) {
        	editor.putString("location", location);
        }
        location = instance.bottomViews[QUESTION_TYPE].location;
        if (location != null) {
            editor.putString("question_location", location);
        }
        editor.putInt("imageCount", imageGroup.imageCount);
        for (int i = 0; i < imageGroup.imageCount; i++) {
            if (!imageGroup.icons.get(i).saved) {
                // The file name is the hex form of the time plus a random offset below 10000. For
                // example, 1000 ms plus 15 gives 1015, which becomes "3f7.jpg".
                String path = FileUtil.saveBitmapAsJpg(Long.toHexString(System.currentTimeMillis() + (long)(Math.random() * 10000)) + ".jpg", imageGroup.icons.get(i).image);
                Log.i("Voice", path);
                editor.putString("path" + i, path);
                // saved stops the same bitmap from being written twice. showBitmap sets it back to
                // false whenever the slot gets a new bitmap.
                imageGroup.icons.get(i).saved = true;
            }
            editor.putString("url" + i, imageGroup.icons.get(i).imageURL);
        }
        editor.commit();
    }
    
    /**
     * Shared by the upload callbacks in commitImages and the image-load callbacks in restoreData.
     * Each flow resets loading_count before it starts.
     */
    int success_count = 0;
    int loading_count = 0;
    
    /**
     * Reloads the draft. Texts are set when present, and a missing selection puts back the row's
     * default label. Each saved photo file is loaded asynchronously, and only when the last load
     * finishes are the successfully loaded bitmaps added to the slots in their saved order.
     */
    void restoreData() {
        if (!SAVE_DATA) {
            return;
        }
        Log.i(TAG, "restoreData");
        SharedPreferences pref = mContext.getSharedPreferences("voicepublic", Context.MODE_PRIVATE);
        String text = pref.getString("description", null);
        if (text != null) {
            et_description.setText(text); 
        }
        text = pref.getString("title", null);
        if (text != null) {
            et_title.setText(text); 
        }
        // A default of "" means a missing key and an empty saved value both show the default
        // label.
        String location = pref.getString("location", "");
        if (location.length() > 0) {
            bottomViews[LOCATION].setLocation(location);
        } else {
            bottomViews[LOCATION].clear("所属区域");
        }
        location = pref.getString("question_location", "");
        if (location.length() > 0) {
            bottomViews[QUESTION_TYPE].setLocation(location);
        } else {
            bottomViews[QUESTION_TYPE].clear("最新分类");
        }
        // With a count of 0, no loads start and the loops do not run, so imageUris being null is
        // never read.
        final int imageCount = pref.getInt("imageCount", 0);
        Log.i("VoicePublic", "imageCount = " + imageCount);
        String[] imageUris = null;
        if (imageCount > 0) {
            imageUris = new String[imageCount];
        }
        for (int i = 0; i < imageCount; i++) {
            String url = pref.getString("url" + i, null);
            imageGroup.icons.get(i).imageURL = url;
            imageUris[i] = "file:///" + pref.getString("path" + i, null);
            Log.i("VoicePublic", "uri = " + imageUris[i]);
        }
        final Bitmap[] bitmaps = new Bitmap[imageCount];
        loading_count = 0;
        for (int i = 0; i < imageCount; i++) {
            final int position = i;
            ImageLoader.getInstance().loadImage(imageUris[i], options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }
                
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Every outcome (failure, completion or cancel) counts toward imageCount and
                    // deletes the file, because the bitmaps are written again on the next
                    // saveData.
                    synchronized(bitmaps) {
                        loading_count++;
                        FileUtil.deleteFile(imageUri.replace("file:///", ""));
                        if (loading_count == imageCount) {
                            for (int j = 0; j < imageCount; j++) {
                                if (bitmaps[j] != null) {
                                    // Failed slots are skipped, so the remaining photos move up.
                                    // For example, if slot 1 of 3 fails, the bitmaps from slots 0
                                    // and 2 fill slots 0 and 1.
                                    imageGroup.addImage(bitmaps[j]);
                                }
                            }
                        }
                    }
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    Log.i("VoicePublic", "imageUri" + imageUri);
                    synchronized (bitmaps) {
                        bitmaps[position] = bitmap;
                        loading_count++;
                        FileUtil.deleteFile(imageUri.replace("file:///", ""));
                        if (loading_count == imageCount) {
                            for (int j = 0; j < imageCount; j++) {
                                if (bitmaps[j] != null) {
                                    imageGroup.addImage(bitmaps[j]);
                                }
                            }
                        }
                    }
                }
                
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    synchronized(bitmaps) {
                        loading_count++;
                        FileUtil.deleteFile(imageUri.replace("file:///", ""));
                        if (loading_count == imageCount) {
                            for (int j = 0; j < imageCount; j++) {
                                if (bitmaps[j] != null) {
                                    imageGroup.addImage(bitmaps[j]);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Only RESULT_OK is handled. Camera photos are decoded from the file given to the camera,
     * gallery picks from the returned URI, and crop results from the "data" bitmap extra. Any
     * exception is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    try {
                        String path = CommonUtil.getPath(mContext,
                                mCaptureFileUri);
                        // If decoding fails, bm is null and submitBitMap throws on getWidth before
                        // any slot changes. The catch then drops the photo.
                        Bitmap bm = BitmapFactory.decodeFile(path);
                        submitBitMap(bm);
                    } catch (Exception e) {
                    }
                    break;
                case REQUEST_CODE_CHOOSE_LIB:
                    try {
                        if (data != null) {
                            Uri uri = data.getData();
                            // The gallery URI is recorded on the next empty slot, the same slot
                            // submitBitMap is about to fill.
                            imageGroup.getIcon().imageUri = uri;
                            String path = CommonUtil.getPath(mContext,
                                    uri);
                            Bitmap bm = BitmapFactory.decodeFile(path);
                            submitBitMap(bm);
                        }
                    } catch (Exception e) {
                    }
                    break;
                case REQUEST_CODE_CROP:
                    try {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap bm = extras.getParcelable("data");
                            submitBitMap(bm);
                        }
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the bitmap in the next empty slot at once, then uploads it in the background. A
     * success stores the URL so commitImages skips this slot; a failure leaves it null so
     * commitImages uploads it again at publish time.
     */
    private void submitBitMap(Bitmap bm) {
        allowRestore = false;
        Log.i(TAG, "crop_width = " + bm.getWidth() + ", crop_height = " + bm.getHeight());
        final ImageIcon icon = imageGroup.addImage(bm);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] bitmapByte = baos.toByteArray();
        String bitmapStr = encodeBase64(bitmapByte);
        QuestionProxy.getInstance(mContext).uploadImageOfVoice(bitmapStr, null,
                new UserProxy.VertifyLoginCallback() {

                    @Override
                    public void onSuccess(String msg) {
                        String tag = "BaseAgent";
                        Log.e(tag,
                                "上传图片成功！ " + "imageURL = "
                                        + msg);
                        icon.imageURL = msg;
                    }

                    @Override
                    public void onFailed(String msg) {
                        icon.imageURL = null;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The draft is saved before instance is cleared, because saveData reads the selections
        // through instance.
        super.onDestroy();
        saveData();
        instanceExit = false;
        instance = null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        Log.i("Voice", "onkeyDown: keycode = " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (closeAvatar()) {
                return true;
            }
            return closeWindow();
        }
        return false;
    }

    /**
     * Result of ImageGroup.find: the slot index, and whether the photo (true) or its delete badge
     * (false) was tapped.
     */
    final class ClickEvent {
        int index;
        boolean isView;
        public ClickEvent(int index, boolean isView) {
            this.index = index;
            this.isView = isView;
        }
    }
    
    /**
     * One photo slot. imageUri is only set for gallery picks; image is the shown bitmap; imageURL
     * is the server URL after a successful upload; close is the delete badge; saved tells whether
     * the current bitmap is already written to a file.
     */
    final class ImageIcon {
        Uri imageUri;
        ImageView view;
        Bitmap image;
        String imageURL;
        BadgeView close;
        boolean saved;
        public ImageIcon(ImageView imageView) {
            this.view = imageView;
            this.close = new BadgeView(mContext, imageView);
            close.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("t1001_icon_delete"));
            close.setBadgeMargin(close_width / 2);
        }

        /**
         * Takes over another slot's bitmap and URL while deleteIcon shifts slots. This slot's old
         * bitmap is recycled only when release is true, since otherwise it now belongs to another
         * slot.
         */
        void set(ImageIcon icon, boolean release) {
            Bitmap bitmap = this.image;
            showBitmap(icon.image);
            this.imageURL = icon.imageURL;
            if (release) {
                releaseBitmap(bitmap);
            }
        }
        
        void disable() {
            view.setVisibility(View.INVISIBLE);
        }

        /**
         * A new bitmap makes the slot visible, shows its delete badge and marks it unsaved for the
         * next saveData.
         */
        void showBitmap(Bitmap bitmap) {
            this.image = bitmap;
            this.saved = false;
            view.setVisibility(View.VISIBLE);
            view.setImageBitmap(bitmap);
            if (!close.isShown()) {
                close.toggle();
            }
        }

        void setOnClickListener(OnClickListener listener) {
            view.setOnClickListener(listener);
            close.setOnClickListener(listener);
        }

        /**
         * Turns the slot into the add-photo placeholder and hides its badge. The old bitmap is
         * recycled only on request, because a shifted slot's bitmap may still be shown elsewhere.
         */
        void setToEmpty(Bitmap dummy, boolean release) {
            view.setImageBitmap(dummy);
            view.setVisibility(View.VISIBLE);
            if (close.isShown()) {
                close.toggle();
            }
            if (release) {
                releaseBitmap(image);
            }
            image = null;
            imageURL = null;
        }
    }
    
    /**
     * Keeps the slots packed: slots 0 to imageCount-1 hold photos, slot imageCount (when below the
     * slot count) shows the placeholder as the add button, and later slots are invisible. It also
     * routes taps on photos and badges.
     */
    final class ImageGroup implements OnClickListener {
        List<ImageIcon> icons = new ArrayList<ImageIcon>();
        int imageCount;
        Bitmap dummy;
        public void add(ImageIcon icon) {
            // The group listens to both the photo view and the badge of every slot, and find tells
            // them apart.
            icon.setOnClickListener(this);
            icons.add(icon);
        }

        /**
         * The next empty slot. Callers must make sure fewer than three photos exist, or the list
         * lookup throws.
         */
        public ImageIcon getIcon() {
            return icons.get(imageCount);
        }

        /**
         * For example, with imageCount 1 the photo goes into slot 1, imageCount becomes 2, and
         * slot 2 turns into the placeholder.
         */
        public ImageIcon addImage(Bitmap bitmap) {
            ImageIcon icon = icons.get(imageCount);
            icon.showBitmap(bitmap);
            imageCount++;
            if (imageCount < icons.size()) {
                icons.get(imageCount).setToEmpty(dummy, false);
            }
            return icon;
        }

        /**
         * Only filled slots are included, in slot order.
         */
        public Bitmap[] getAllBitmaps() {
            List<Bitmap> bitmaps = new ArrayList<Bitmap>(icons.size());
            for (ImageIcon icon : icons) {
                if (icon.image != null) {
                    bitmaps.add(icon.image);
                }
            }
            return bitmaps.toArray(new Bitmap[bitmaps.size()]);
        }

        /**
         * Recycled bitmaps cannot be drawn again, so reset must run before the views are shown.
         */
        void release() {
            for (ImageIcon icon : icons) {
                if (icon.image != null) {
                    icon.image.recycle();
                    icon.image = null;
                    icon.imageURL = null;
                }
            }
        }

        /**
         * Re-applies each stored bitmap to its view and shows its badge, for when the views come
         * back from another screen.
         */
        void resume() {
            for (ImageIcon icon : icons) {
                if (icon.image != null) {
                    icon.view.setImageBitmap(icon.image);
                    if (!icon.close.isShown()) {
                        icon.close.toggle();
                    }
                }
            }
        }

        /**
         * Empties every slot and shows only the first one as the add button.
         */
        void reset() {
            int i = 0;
            for (ImageIcon icon : icons) {
                if (i == 0) {
                    icon.view.setVisibility(View.VISIBLE);
                } else {
                    icon.view.setVisibility(View.INVISIBLE);
                }
                if (icon.close.isShown()) {
                    icon.close.toggle();
                }
                icon.view.setImageBitmap(dummy);
                icon.image = null;
                i++;
            }
            imageCount = 0;
        }

        @Override
        public void onClick(View v) {
            ClickEvent ec = find(v);
            if (ec == null) {
                Log.e(getTag(), "Inner Error: ec is null.");
            } else {
                if (!ec.isView) {
                    deleteIcon(ec.index);
                } else {
                    if (icons.get(ec.index).image != null) {
                        toImageView(ec.index);
                    } else {
                        showAvatar();
                    }
                }
            }
        }

        /**
         * Joins the URLs of the slots that have one. For example, URLs u1 and u2 give "u1,u2", and
         * no URLs give "".
         */
        public String getAllImageURL() {
            StringBuilder sb = new StringBuilder();
            for (ImageIcon icon : icons) {
                if (icon.imageURL != null) {
                    sb.append(icon.imageURL).append(',');
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }

        /**
         * Moves a slot onto a newly inflated ImageView with a fresh badge, keeping its bitmap, URL
         * and visibility, and sets this group as the listener again.
         */
        public void update(int position, ImageView iv) {
            ImageIcon icon = icons.get(position);
            BadgeView close = new BadgeView(mContext, iv);
            close.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("t1001_icon_delete"));
            close.setBadgeMargin(close_width / 2);
            if (icon.image != null) {
                iv.setImageBitmap(icon.image);
                if (!close.isShown()) {
                    close.toggle();
                }
            } else {
                iv.setImageBitmap(dummy);
                if (close.isShown()) {
                    close.toggle();
                }
            }
            iv.setVisibility(icon.view.getVisibility());
            iv.setOnClickListener(this);
            close.setOnClickListener(this);
            icon.view = iv;
            icon.close = close;
        }

        /**
         * Shifts later photos down over the removed one. For example, with 3 photos, deleting slot
         * 0 gives slot 0 slot 1's photo (recycling the old one) and slot 1 slot 2's photo, turns
         * slot 2 into the placeholder, and leaves imageCount at 2.
         */
        void deleteIcon(int position) {
            ImageIcon target;
            for (int i = position; i < imageCount; i++) {
                target = icons.get(i);
                boolean hasNext = i < imageCount - 1;
                boolean release = (i == position);
                if (hasNext) {
                    target.set(icons.get(i+1), release);
                } else {
                    target.setToEmpty(dummy, release);
                }
            }
            // When the group was not full, the old placeholder slot becomes invisible, because the
            // emptied last photo slot is now the placeholder.
            if (imageCount < icons.size()) {
                target = icons.get(imageCount);
                target.disable();
            }
            imageCount--;
        }

        /**
         * A badge counts as a match only while it is shown, so taps on hidden badges are not
         * treated as deletes.
         */
        ClickEvent find(View v) {
            int index = 0;
            for (ImageIcon icon : icons) {
                if (icon.view == v) {
                    return new ClickEvent(index, true);
                }
                if (icon.close == v && icon.close.isShown()) {
                    return new ClickEvent(index, false);
                }
                index++;
            }
            return null;
        }
    }

    /**
     * Base64.DEFAULT wraps the output with line breaks. Null input gives null.
     */
    protected String encodeBase64(byte[] input) {
        if (input == null) {
            return null;
        } else {
            return Base64.encodeToString(input, Base64.DEFAULT);
        }
    }

    /**
     * Asks an external crop activity for a bitmap the size of the placeholder, returned in the
     * "data" extra. From KitKat on, the URI is first turned into a file path and then into a file
     * URI.
     */
    private void cropPicture(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String path = CommonUtil.getPath(mContext, uri);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", image_width);
        intent.putExtra("outputY", image_height);
        intent.putExtra("aspectX", image_width);
        intent.putExtra("aspectY", image_height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    void releaseBitmap(Bitmap bitmap) {
        // Safe to call with null, for example when an empty slot is emptied again.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
    
    /**
     * Opens a bottom picker for one row unless a picker is already showing. It preselects the
     * current choice, or the first item when there is none, and the sure button closes the popup
     * and stores the selection. The window is dimmed while the picker is shown.
     */
    void showBottomView(final BottomView bottomView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View bottom = View.inflate(mContext, ResUtil.getResofR(mContext).getLayout("simple_picker"), null);
        final ItemPicker picker = (ItemPicker) bottom.findViewById(ResUtil.getResofR(mContext).getId("item_picker"));
        picker.setDisplayValues(bottomView.area_data);
        picker.setVisibleItemCount(7);
        // Sizes are given in dp and converted to pixels for the picker.
        picker.setTextSize(UIUtil.dip2px(mContext, 18));
        picker.setVerticalPadding(UIUtil.dip2px(mContext, 12));
        picker.setFocusedItemColor(Color.rgb(51, 51, 51));
        picker.setTextColor(Color.rgb(119, 119, 119));
        picker.setDividerColor(Color.rgb(204, 204, 204));
        picker.setDividerWidth(2);
        if (bottomView.location != null && bottomView.location.length() > 0) {
            picker.setFocusedItem(bottomView.location);
        } else {
            picker.setFocusedItemPosition(0);
        }

        Button sure = (Button) bottom.findViewById(ResUtil.getResofR(mContext).getId("btn_sure"));
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                closeWindow();
                String location = picker.getSelectedItem();
                bottomView.setLocation(location);
            }
        });
        popupWindow = new PopupWindow(mContext);
        popupWindow.setContentView(bottom);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        makeBackgroundTransparent(0.7f);
    }
    
    private void makeBackgroundTransparent(float alpha) {
        // Does nothing once the fragment is detached, since there is then no activity window to
        // change.
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
