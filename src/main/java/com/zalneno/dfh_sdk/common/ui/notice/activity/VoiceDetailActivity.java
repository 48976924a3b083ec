package com.zalneno.dfh_sdk.common.ui.notice.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.app.BaseContext;
import com.zalneno.dfh_sdk.base.ui.BaseActivity;
import com.zalneno.dfh_sdk.common.ui.notice.adapter.GalleryListAdapter;
import com.zalneno.dfh_sdk.common.ui.notice.adapter.VoiceAnswerAdapter;
import com.zalneno.dfh_sdk.common.ui.notice.widget.AcceptMenu;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.QuestionProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.CityListDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CityListModel;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceAnswerList;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceAnswerModel;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceQuestoinResModel;
import com.zalneno.dfh_sdk.manager.proxy.model.VoiceUserAnswerResModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.internal.CircleView;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceRelativeLayout;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VoiceDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String EVENT_ID = StringDecryptor.decrypt("");
	public static final String SOURCE = StringDecryptor.decrypt("");
	public static final String STATUS = StringDecryptor.decrypt("");

	private LinearLayout rootView;
	private FaceRelativeLayout faceLayout;											/// 表情view
	private PullToRefreshListView refreshListView;
	private VoiceAnswerAdapter answerAdapter;
	
	private int screenWidth;
	
	private int pageIndex = 1;
	private int pageSize = 20;
	private int totalPages;
	private int listStartIndex = 0;

	private VoiceQuestoinResModel questionModel;
	private List<VoiceAnswerModel> answerList = new ArrayList<VoiceAnswerModel>();
	private VoiceAnswerList<VoiceAnswerModel> userAnswerList = new VoiceAnswerList<VoiceAnswerModel>();
	private List<VoiceAnswerModel> govAnswerList = new ArrayList<VoiceAnswerModel>();

	private EditText commentInput;                       /// 评论输入框

	private int commentCount;                            /// 评论数量
	private int acceptedCount;
	private AcceptMenu acceptMenu;						 /// 采纳加评论菜单
	private VoiceAnswerModel selectedAnswer;			 /// 用户选择的要进行回复或者采纳的评论

	private VoiceAnswerModel pendingAnswer;              /// 当前正在发的评论
	private VoiceAnswerModel preferredAnswer;			 /// 置顶的回答

	private UserModel currentUser;						 /// 登录用户
	private TextView sendButton;                         /// 评论按钮
	private Dialog dialog;                               /// 确认删除弹窗
	private String pendingContent;

	private boolean questionLoaded = false;
	private boolean answersLoaded = false;
	private boolean firstLoad = true;

	/** 加载失败相关View */
	private LinearLayout loadingLayout;                                  /// 正在加载View
	private LinearLayout contentLayout;                                  /// 帖子主体view
	private LinearLayout errorLayout;									 /// 错误VIEW
	private ImageView errorIcon;
	private TextView errorText;
	protected CircleView mCircleView;

	/** HEADER VIEW */
	private CircleImageView avatarImage;                                 /// 用户头像
	private TextView nameText;                                           /// 用户名
	private ImageView statusIcon;                                        /// 状态
	private TextView timeText; 											 /// 时间
	private TextView titleText2;                                         /// 标题
	private TextView contentText;                                        /// 帖子内容
	private ImageView addressIcon;                                       /// 帖子地址
	private TextView addressText;										 /// 帖子地址
	private TextView commentCountText;									 /// 留言数
	private GridView imageGrid;

	/** INPUT VIEW */
	private TextView focusHolder;
	private LinearLayout inputContainer;

	private final String reservedValue = StringDecryptor.decrypt("");
	private String questionId = "";
	private int sourceType = 0;
	private int statusValue = -1;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageLoader.getInstance().stop();

		rootView = (LinearLayout) localinflater.inflate(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")), null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		llMainContainer.addView(rootView);		/// 将主view添加进来
		rootView.setLayoutParams(layoutParams);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		setTitle(StringDecryptor.decrypt(""));
		startLoginActivity();
	}

	private void startLoginActivity() {
		questionId = getIntent().getStringExtra(EVENT_ID);
		submitReadNumber(questionId);
		sourceType = getIntent().getIntExtra(SOURCE, 0);
		statusValue = getIntent().getIntExtra(STATUS, -1);
		faceLayout = (FaceRelativeLayout) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		refreshListView = (PullToRefreshListView) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		focusHolder = (TextView) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		inputContainer = (LinearLayout) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));

		refreshListView.setOnItemClickListener(this);
		errorLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		errorIcon = (ImageView) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		errorText = (TextView) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		sendButton = (TextView) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		sendButton.setClickable(false);
		commentInput = (EditText) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		commentInput.setHint(StringDecryptor.decrypt(""));
		commentInput.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				if (commentInput.getText().length() > 0) {
					commentInput.setClickable(true);
					sendButton.setBackgroundResource(ResUtil.getResofR(VoiceDetailActivity.this).getDrawable(StringDecryptor.decrypt("")));
				} else {
					commentInput.setClickable(false);
					sendButton.setBackgroundResource(ResUtil.getResofR(VoiceDetailActivity.this).getDrawable(StringDecryptor.decrypt("")));
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			public void afterTextChanged(Editable arg0) {
			}
		});
		commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					faceLayout.hideFaceView();
					final InputMethodManager manager = (InputMethodManager) commentInput.getContext().getSystemService(StringDecryptor.decrypt(""));
					manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		sendButton.setOnClickListener(this);

		View headerView = localinflater.inflate(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")), null);
		refreshListView.getRefreshableView().addHeaderView(headerView);
		avatarImage = (CircleImageView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		nameText = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		timeText = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		titleText2 = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		contentText = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		addressIcon = (ImageView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		addressText = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		commentCountText = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		statusIcon = (ImageView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));      /// 状态
		imageGrid = (GridView) headerView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));

		loadingLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.mCircleView = new CircleView(this, ResUtil.getResofR(this).getDrawable(CityConfig.getCityRefreshIco()), null);
		mCircleView.setLayoutParams(param);
		loadingLayout.addView(mCircleView);
		contentLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		answersLoaded = false;
		questionLoaded = false;
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (((BaseContext) getApplicationContext()).getNetworkAvailable()) {
					answersLoaded = false;
					questionLoaded = false;
					pageIndex = 1;
					answerList.clear();
					placeholderAdded = false;
					if (answerAdapter != null) {
						answerAdapter.notifyDataSetChanged();
					}
					userAnswerList.clear();
					loadData();
				} else {
					DialogUtil.toast(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (((BaseContext) getApplicationContext()).getNetworkAvailable()) {
					if (pageIndex <= totalPages) {
						listStartIndex = answerList.size();
						answersLoaded = false;
						userAnswerList.clear();
						loadData();
					} else {
						mHandler.obtainMessage(13).sendToTarget();
					}
				} else {
					DialogUtil.toast(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
				}
			}
		});
		if (!((BaseContext) getApplicationContext()).getNetworkAvailable()) {
			loadingLayout.setVisibility(View.INVISIBLE);
			if (mCircleView != null) {
				mCircleView.stopRender();
			}
			contentLayout.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			errorIcon.setImageResource(ResUtil.getResofR(VoiceDetailActivity.this).getDrawable(StringDecryptor.decrypt("")));
			errorText.setText(StringDecryptor.decrypt(""));
			errorLayout.setOnClickListener(null);
			errorIcon.setOnClickListener(null);
			errorText.setOnClickListener(null);
		} else {
			if (mCircleView != null) {
				mCircleView.startRender();
			}
			contentLayout.setVisibility(View.INVISIBLE);
			errorLayout.setVisibility(View.GONE);
			loadData();
		}
		if (answerAdapter == null) {
			answerAdapter = new VoiceAnswerAdapter(VoiceDetailActivity.this, answerList, questionModel);
			refreshListView.setAdapter(answerAdapter);
		}

		if (CityConfig.getCurrentCity() == CityConfig.CITYLIST.WEIHAI || CityConfig.getCurrentCity() == CityConfig.CITYLIST.RUSHAN) {
			faceLayout.setVisibility(View.GONE);
		}
	}

	private void submitReadNumber(String id) {
		VoiceProxy.getInstance(this).submityueDuNumber(id, new BaseProxy.DefaultRequestCallback() {
			
			@Override
			public void onSuccess(String result) {
			}
			
			@Override
			public void onFail(String error, String code) {
			}
		});
	}
	
	private void loadData() {
		if (TextUtils.isEmpty(questionId)) {
			DialogUtil.toast(VoiceDetailActivity.this, "");
			return;
		}
		if (pageIndex == 1) {
			loadOrgAnswers();
			loadUserAnswers();
		} else {
			loadUserAnswers();
		}
	}

	/** 加载政府回复 */
	private void loadOrgAnswers() {
		govAnswerList.clear();
		QuestionProxy.getInstance(this).getVoiceOrgAnswer(questionId, new QuestionProxy.GetVoiceOrgAnswerCallback() {
			@Override
			public void onSuccess(String result) {
				mHandler.obtainMessage(1, result).sendToTarget();
			}

			@Override
			public void onFailed(int errorcode) {
				mHandler.obtainMessage(2, errorcode).sendToTarget();

			}

			@Override
			public void onFailed(String error) {
				mHandler.obtainMessage(2, error).sendToTarget();
			}
		});
	}

	/** 加载用户答案 */
	private void loadUserAnswers() {
		userAnswerList.clear();
		QuestionProxy.getInstance(this).getVoiceUserAnswer(questionId, String.valueOf(pageIndex), String.valueOf(pageSize),
				new QuestionProxy.GetVoiceUserAnswerCallback() {
					@Override
					public void onSuccess(VoiceUserAnswerResModel result) {
						List<VoiceAnswerModel> resultList = result.getResultList();
						if(resultList == null){
							mHandler.obtainMessage(13, result).sendToTarget();
						}else if(resultList.size() == 0){
							mHandler.obtainMessage(13, result).sendToTarget();
						}else{
							totalPages = result.getTotalPage();
							mHandler.obtainMessage(3, result).sendToTarget();
						}
					}

					@Override
					public void onFailed(int errorcode) {
						mHandler.obtainMessage(4, errorcode).sendToTarget();
					}

					@Override
					public void onFailed(String error) {
						mHandler.obtainMessage(4, error).sendToTarget();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		UserModel userModel = AccountsDbAdapter.getInstance(this).getActiveAccount();
		currentUser = userModel;
		if (currentUser == null) {
			return;
		}

		String userId = userModel != null?userModel.getmUserid():"";
		String area = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
		StatisticManager.getInstance().reportTransaction(this, StringDecryptor.decrypt(""), area, CommonUtil.getVersion(this), "", userId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (CityConfig.getCurrentCity() == CityConfig.CITYLIST.WEIHAI || CityConfig.getCurrentCity() == CityConfig.CITYLIST.RUSHAN) {
			return;
		}
		if (position < 2) {			/// 标题栏
			return;
		}
		if (questionModel == null) {
			return;
		}
		selectedAnswer = answerList.get(position - 2);
		if (currentUser == null) {									/// 判断是否登录
			if (selectedAnswer.getIs_accept() == 1)
				selectedAnswer = null;
			startLoginActivity2();
		} else {
			if (selectedAnswer.answerType == 0 || selectedAnswer.answerType == 1 || selectedAnswer.answerType == 5) {
				selectedAnswer = null;
			} else {
				if (acceptMenu == null)
					acceptMenu = new AcceptMenu(this, this, currentUser.getmUserid(), questionId, questionModel.getUser_id());                /// 弹出操作菜单
				if (selectedAnswer.answerType == 2 || selectedAnswer.answerType == 3) {
					focusHolder.requestFocus();
					acceptMenu.setClickedModel(selectedAnswer);
					acceptMenu.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				}
			}
		}
	}

	private void startLoginActivity2() {
		Intent intent = null;
		try {
			intent = new Intent(VoiceDetailActivity.this, Class.forName(StringDecryptor.decrypt("")));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResUtil.getResofR(VoiceDetailActivity.this).getId(StringDecryptor.decrypt("")) ) {
			if (currentUser == null) {
				startLoginActivity2();
			} else {
				if (statusValue == 0) {
					DialogUtil.toast(this, StringDecryptor.decrypt(""));
					UIUtil.hideSoftInput(this, commentInput);
					return;
				}
				String pendingContentString = commentInput.getText().toString();
				String filteredContent = CommonUtil.filterEmoji(commentInput.getText().toString());			/// 为了验证过滤后是否有内容
				if(pendingContentString.length() > 0 && filteredContent.length() == 0){
					Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(filteredContent)){
					return;
				}
				String dateString = DateUtil.getCurrentDateStr();
				pendingContent = filteredContent;
				
				if (selectedAnswer != null) {				/// 回复
					if(filteredContent.length() > 5000){
						DialogUtil.toast(this, StringDecryptor.decrypt(""));
						return;
					}
					showProgress(StringDecryptor.decrypt(""));
					pendingAnswer = new VoiceAnswerModel();
					pendingAnswer.setAnswer_content(filteredContent);
					pendingAnswer.setAnswerType(3);
					pendingAnswer.setComment(null);
					pendingAnswer.setComment_user_id(currentUser.getmUserid());
					pendingAnswer.setComment_username(currentUser.getmNickname());
					pendingAnswer.setCreate_time(dateString);
					pendingAnswer.setIs_accept(0);
					if (selectedAnswer.getAnswerType() == 2) {
						pendingAnswer.setUser_id(selectedAnswer.getUser_id());
						pendingAnswer.setUser_name(selectedAnswer.getUser_name());
						pendingAnswer.setParent_id(selectedAnswer.getComment_id());
					} else {
						pendingAnswer.setUser_id(selectedAnswer.getComment_user_id());
						pendingAnswer.setUser_name(selectedAnswer.getComment_username());
						pendingAnswer.setParent_id(selectedAnswer.getParent_id());
					}
					replyToAnswer(filteredContent, selectedAnswer);
				} else {
					if(filteredContent.length() > 5000){
						DialogUtil.toast(this, StringDecryptor.decrypt(""));
						return;
					}
					pendingAnswer = new VoiceAnswerModel();
					pendingAnswer.setAnswer_content(filteredContent);                                                       /// 用户提交回复
					pendingAnswer.setAnswerType(2);
					pendingAnswer.setComment(null);
					pendingAnswer.setCreate_time(dateString);
					pendingAnswer.setIs_accept(0);
					pendingAnswer.setUser_id(currentUser.getmUserid());
					pendingAnswer.setUser_name(currentUser.getmNickname());
					
					refreshAccessTicket();
				}
			}
		} else if(v.getId() == ResUtil.getResofR(VoiceDetailActivity.this).getId(StringDecryptor.decrypt(""))){
			Intent intent = new Intent();
			int count = -1;
			if(questionLoaded){
				count = commentCount;
			}
			intent.putExtra(StringDecryptor.decrypt(""), count);
			intent.putExtra(StringDecryptor.decrypt(""), acceptedCount);
			if(govAnswerList.size() > 0){
				intent.putExtra(StringDecryptor.decrypt(""), true);
			}
			intent.putExtra(StringDecryptor.decrypt(""), questionId);
			if(preferredAnswer != null){
				intent.putExtra(StringDecryptor.decrypt(""), preferredAnswer.getUser_name());
				intent.putExtra(StringDecryptor.decrypt(""), preferredAnswer.getAnswer_content());
			}
			this.setResult(sourceType == 1? 102: 101, intent);
			finish();
		} else if (v.getId() == ResUtil.getResofR(VoiceDetailActivity.this).getId(StringDecryptor.decrypt(""))) {			/// 采纳答案
			acceptAnswer(acceptMenu.getEventid(), acceptMenu.getClickedModel().getComment_id());
		} else if (v.getId() == ResUtil.getResofR(VoiceDetailActivity.this).getId(StringDecryptor.decrypt(""))) {					/// 选择评论
			acceptMenu.dismiss();
			String editContent = "";
			if (selectedAnswer.getAnswerType() == 3) {
				editContent = StringDecryptor.decrypt("") + selectedAnswer.getComment_username() + StringDecryptor.decrypt("");
			} else {
				editContent = StringDecryptor.decrypt("") + selectedAnswer.getUser_name() + StringDecryptor.decrypt("");
			}
			commentInput.setHint(editContent);
			commentInput.requestFocus();
		} else if (v.getId() == ResUtil.getResofR(VoiceDetailActivity.this).getId(StringDecryptor.decrypt(""))) {

		} else if (v.getId() == ResUtil.getResofR(VoiceDetailActivity.this).getId(StringDecryptor.decrypt(""))) {				/// popwindow点击取消
			selectedAnswer = null;
			acceptMenu.dismiss();
		} else if (v.getId() == ResUtil.getResofR(VoiceDetailActivity.this).getId(StringDecryptor.decrypt(""))) {				/// 删除评论或回复
			if (selectedAnswer != null) {
				acceptMenu.dismiss();
				dialog = DialogUtil.confirm(VoiceDetailActivity.this, StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String dataType = StringDecryptor.decrypt("");
								if (selectedAnswer.getAnswerType() == 3) {
									dataType = StringDecryptor.decrypt("");
								}
								if (dialog != null)
									dialog.dismiss();
								showProgress(StringDecryptor.decrypt(""));                                        /// 展示加载框
								QuestionProxy.getInstance(VoiceDetailActivity.this).deleteAnswer(selectedAnswer.getComment_id(), dataType, new QuestionProxy.SendAnswerCallback() {
									@Override
									public void onSuccess(String result) {
										mHandler.obtainMessage(12).sendToTarget();
									}

									@Override
									public void onFailed(int errorcode) {
										mHandler.obtainMessage(11).sendToTarget();
									}

									@Override
									public void onFailed(String error) {
										mHandler.obtainMessage(11).sendToTarget();
									}
								});
							}
						});
			}
		} else if (v.getId() == ResUtil.getResofR(VoiceDetailActivity.this).getId(StringDecryptor.decrypt(""))
				|| v.getId() == ResUtil.getResofR(VoiceDetailActivity.this).getId(StringDecryptor.decrypt(""))) {
			if (! ((BaseContext) getApplicationContext()).getNetworkAvailable()) {
				errorLayout.setVisibility(View.VISIBLE);
				errorIcon.setImageResource(ResUtil.getResofR(VoiceDetailActivity.this).getDrawable(StringDecryptor.decrypt("")));
				errorText.setText(StringDecryptor.decrypt(""));
				errorLayout.setOnClickListener(null);
				errorIcon.setOnClickListener(null);
				errorText.setOnClickListener(null);
			} else {
				if (loadingLayout == null) {
					loadingLayout = (LinearLayout) rootView.findViewById(ResUtil.getResofR(VoiceDetailActivity.this).getId(StringDecryptor.decrypt("")));
				}
				loadingLayout.setVisibility(View.VISIBLE);
				if (mCircleView != null)
					mCircleView.startRender();
				refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				errorLayout.setVisibility(View.GONE);
				pageIndex = 1;
				answerList.clear();
				placeholderAdded = false;
				if (answerAdapter != null) {
					answerAdapter.notifyDataSetChanged();
				}
				if (pageIndex == 1) {
					answersLoaded = false;
					questionLoaded = false;
					loadOrgAnswers();
					loadUserAnswers();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		int count = -1;
		if(questionLoaded){
			count = commentCount;
		}
		intent.putExtra(StringDecryptor.decrypt(""), count);
		intent.putExtra(StringDecryptor.decrypt(""), acceptedCount);
		if(govAnswerList.size() > 0){
			intent.putExtra(StringDecryptor.decrypt(""), true);
		}
		intent.putExtra(StringDecryptor.decrypt(""), questionId);
		if(preferredAnswer != null){
			intent.putExtra(StringDecryptor.decrypt(""), preferredAnswer.getUser_name());
			intent.putExtra(StringDecryptor.decrypt(""), preferredAnswer.getAnswer_content());
		}
		this.setResult(sourceType == 1? 102: 101, intent);
		finish();
	}

	private void refreshAccessTicket() {
		String refreshToken = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
		if(!refreshToken.isEmpty()){
			AccessTicketProxy.getInstance(this).reGetaccessTicket(refreshToken, new AccessTicketProxy.reGetaccessTicketCallback() {
				@Override
				public void onSuccess(String result) {
					verifyCityConfig();
				}

				@Override
				public void onFailed(String error) {
					if (error.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						int loginInfoFlag = SpUtils.getIntToSp(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
						if (loginInfoFlag == 1) {
							String name = SpUtils.getStringToSp(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
							String pw = SpUtils.getStringToSp(VoiceDetailActivity.this, StringDecryptor.decrypt(""));

							UserProxy.getInstance(VoiceDetailActivity.this).vertifyUserLoginInfo(name, pw, "",new UserProxy.VertifyLoginCallback() {
								@Override
                                public void onSuccess(String result) {
									verifyCityConfig();
								}

								@Override
                                public void onFailed(String error) {
									mHandler.obtainMessage(5).sendToTarget();
								}
							});
						} else {
							UserModel userModel = AccountsDbAdapter.getInstance(VoiceDetailActivity.this).getActiveAccount();
							if (null != userModel) {
								mAccount = userModel.getmUserid();
								AccountsDbAdapter.getInstance(VoiceDetailActivity.this).setUserActiveStatus(mAccount, false);
							}
							SpUtils.remove(getApplicationContext(), StringDecryptor.decrypt(""));
							Intent intent = null;
							try {
								intent = new Intent(VoiceDetailActivity.this, Class.forName(StringDecryptor.decrypt("")));
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
							startActivity(intent);
						}
					} else {
						mHandler.obtainMessage(5).sendToTarget();
					}
				}

				@Override
				public void onFailed(int errorcode) {
					mHandler.obtainMessage(5).sendToTarget();
				}
			});
		}
	}
	
	private void verifyCityConfig() {
		String area = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
		CityListModel model = CityListDbAdapter.getInstance(this).searchSingleCityByCode(area);
		if (model != null) {
			String appId = model.getAppID();
			if (appId == null || appId.isEmpty()) {
				fetchHttpHead();
			}else {
				submitAnswer();
			}
		}else{
			fetchHttpHead();
		}
	}
	private void fetchHttpHead() {
		QuestionProxy.getInstance(VoiceDetailActivity.this).getHttpHead(new QuestionProxy.QuestionProxyCallback() {

			@Override
			public void onSuccess() {
				submitAnswer();
			}

			@Override
			public void onFailed(int nRes) {
				mHandler.obtainMessage(5).sendToTarget();
			}

		});
	}
	private void submitAnswer() {
		showProgress(StringDecryptor.decrypt(""));                                        /// 展示加载框
		if(!AccessTicketProxy.getInstance(VoiceDetailActivity.this).initaccessTicket()){
			try {
				startActivity(Class.forName(StringDecryptor.decrypt("")));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return;
		}
		String accessTicket = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
		QuestionProxy.getInstance(VoiceDetailActivity.this).AnswerQuestion(questionId, pendingContent, accessTicket, new QuestionProxy.SendAnswerCallback() {
			@Override
            public void onSuccess(String result) {
                mHandler.obtainMessage(6, result).sendToTarget();           /// 提交评论成功
            }

            @Override
            public void onFailed(int errorcode) {
                mHandler.obtainMessage(5).sendToTarget();
            }

            @Override
            public void onFailed(String error) {
            	mHandler.obtainMessage(5,error).sendToTarget();
            }
		});
	}
	
	/** 采纳答案 */
	private void acceptAnswer(String eventid, String comment_id) {
		if (acceptedCount < 3) {	/// 最多采纳3个
			QuestionProxy.getInstance(VoiceDetailActivity.this).acceptVoiceUserAnswer(eventid, comment_id, new QuestionProxy.AcceptAnswerCallback() {
				@Override
				public void onSuccess(String result) {
					mHandler.obtainMessage(7).sendToTarget();
				}

				@Override
				public void onFailed(int errorcode) {
					mHandler.obtainMessage(8).sendToTarget();
				}

				@Override
				public void onFailed(String error) {
					mHandler.obtainMessage(8).sendToTarget();
				}
			});
		} else {
			mHandler.obtainMessage(14).sendToTarget();
		}
	}

	/** 回复答案 */
	private void replyToAnswer(String content, VoiceAnswerModel toAnswer) {
		if (currentUser == null) {
			return;
		}
		String toUserid = "";
		String toUsername = "";
		if (toAnswer.getAnswerType() == 2) {
			toUserid = toAnswer.getUser_id();
			toUsername = toAnswer.getUser_name();
		} else if (toAnswer.getAnswerType() == 3) {
			toUserid = toAnswer.getComment_user_id();
			toUsername = toAnswer.getComment_username();
		}
		VoiceAnswerModel parent = toAnswer;
		if (toAnswer.getAnswerType() == 3) {
			for (VoiceAnswerModel answer : answerList) {
				if (answer.getAnswerType() == 2 && answer.getComment_id().equals(toAnswer.getParent_id())) {
					parent = answer;
					break;
				}
			}
		}
		final VoiceAnswerModel parentAnswer = parent;
		QuestionProxy.getInstance(this).replyAnswer(questionId, content, currentUser.getmUserid(),
				currentUser.getmNickname(), toUserid, toUsername, pendingAnswer.getParent_id(), new QuestionProxy.SendAnswerCallback() {
					@Override
					public void onSuccess(String result) {
						if (pendingAnswer != null) {
							pendingAnswer.setComment_id(result);
						}
						if (parentAnswer.getComment() == null) {							/// 首次回复
							List<VoiceAnswerModel> whoseList = new ArrayList<VoiceAnswerModel>();
							whoseList.add(pendingAnswer);
							parentAnswer.setComment(whoseList);
						} else {
							parentAnswer.getComment().add(pendingAnswer);
						}
						mHandler.obtainMessage(10).sendToTarget();
					}

					@Override
					public void onFailed(int errorcode) {
						mHandler.obtainMessage(9).sendToTarget();
					}

					@Override
					public void onFailed(String error) {
						mHandler.obtainMessage(9).sendToTarget();
					}
				});
	}

	/** 采纳后移动答案 */
	private void moveAcceptedAnswer(VoiceAnswerModel accepted) {
		if (accepted != null) {
			int index = 0;
			for (VoiceAnswerModel oldModel : answerList) {
				if (accepted.getComment_id().equals(oldModel.getComment_id())) {
					break;
				}
				index++;
			}
			answerList.remove(index);
			accepted.setIs_accept(1);
			insertAnswerSorted(accepted);

			if (accepted.getComment() != null) {
				for (VoiceAnswerModel reply : accepted.getComment()) {
					index = 0;
					for (VoiceAnswerModel oldReply : answerList) {
						if (reply.equals(oldReply))
							break;
						index++;
					}
					answerList.remove(index);
					insertAnswerSorted(reply);
				}
			}
		}
	}

	private void insertAnswerSorted(VoiceAnswerModel model) {
		long createTime = DateUtil.getMillisTime(model.getCreate_time());
		long acceptedTime = 0;
		String topTime = model.getTop_time();
		if(topTime != null && !topTime.isEmpty()){
			acceptedTime = DateUtil.getMillisTime(model.getTop_time());
		}
		int index = 0;
		if (2 == model.getAnswerType()) {
			for (VoiceAnswerModel answerModel : answerList) {
				if(answerModel.getAnswerType() == 2 && model.getIs_accept() >= answerModel.getIs_accept()){
					if(model.getIs_accept() == answerModel.getIs_accept() && model.getIs_accept() == 1){
						long answerModelTime = 0;
						String topTime2 = answerModel.getTop_time();
						if(topTime2 != null && !topTime2.isEmpty()){
							answerModelTime = DateUtil.getMillisTime(answerModel.getTop_time());
						}
						if(acceptedTime >= answerModelTime){
							break;
						}
					}else if(model.getIs_accept() > answerModel.getIs_accept() || createTime >= DateUtil.getMillisTime(answerModel.getCreate_time())){
						break;
					}
				}
				index++;
			}
		} else if (3 == model.getAnswerType()) {		/// 回复按自己的时间插入
			VoiceAnswerModel parentModel = null;
			for (VoiceAnswerModel answerModel : answerList) {
				if (parentModel == null) {
					if (answerModel.getAnswerType() == 2 && answerModel.getComment_id().equals(model.getParent_id()))
						parentModel = answerModel;
				} else {
					if (answerModel.getParent_id() != null && answerModel.getParent_id().equals(model.getParent_id())) {
						long creatTime2 = DateUtil.getMillisTime(answerModel.getCreate_time());
						if (createTime < creatTime2) {
							break;
						}
					} else {
						break;
					}
				}
				index++;
			}
		}
		answerList.add(index, model);
	}

	private void deleteSelectedAnswer() {
		if (selectedAnswer != null) {
			if (selectedAnswer.getAnswerType() == 3) {					/// 删除回复
				int index = 0;
				for (VoiceAnswerModel answer : answerList) {
					if (selectedAnswer.getComment_id().equals(answer.getComment_id())) {
						break;
					}
					index++;
				}
				answerList.remove(index);
				for (VoiceAnswerModel answer : answerList) {
					if (answer.getComment() != null && answer.getComment().remove(selectedAnswer)) {
						break;
					}
				}
			} else {													/// 删除回答及其回复
				int index = 0;
				for (VoiceAnswerModel answer : answerList) {
					if (selectedAnswer.getComment_id().equals(answer.getComment_id())) {
						break;
					}
					index++;
				}
				answerList.remove(index);
				
				if(selectedAnswer.getComment() != null) {
					for (VoiceAnswerModel comment : selectedAnswer.getComment()) {
						index = 0;
						for (VoiceAnswerModel voiceAnswerModel : answerList) {
							if(comment.getComment_id().equals(voiceAnswerModel.getComment_id())){
								break;
							}
							index++;
						}
						answerList.remove(index);
					}
				}
			}
		}
		selectedAnswer = null;
	}

	private void bindQuestion(VoiceQuestoinResModel question) {
		if (question == null) {
			return;
		}
		questionModel = question;
		UserModel activeUser = AccountsDbAdapter.getInstance(this).getActiveAccount();
		if (activeUser != null && question != null && !TextUtils.isEmpty(question.getUser_id())) {
			question.getUser_id().equals(activeUser.getmUserid());
		}
		nameText.setText(question.getName());
		if(TextUtils.isEmpty(question.getAddress())) {
			addressIcon.setVisibility(View.GONE);
			addressText.setVisibility(View.GONE);
		} else {
			addressText.setText(question.getAddress());
		}
		commentCount = question.getComment_num();
		commentCountText.setText("" + commentCount);
		question.getNode_name();
		timeText.setText("" + DateUtil.formatDateInList(question.getCreate_time()));
		contentText.setText(question.getContent());
		titleText2.setText(question.getTitle());
		String imageUrlSet = question.getImage_url();
		if(! TextUtils.isEmpty(imageUrlSet)){
			imageGrid.setVisibility(View.VISIBLE);
			String[] picUrlArray = imageUrlSet.split(StringDecryptor.decrypt(""));
			GalleryListAdapter adapter = new GalleryListAdapter(this, picUrlArray);
			adapter.setItemWidth((screenWidth - UIUtil.dip2px(VoiceDetailActivity.this, 45.0F))/3);
			imageGrid.setAdapter(adapter);
		}else{
			imageGrid.setVisibility(View.GONE);
		}

		new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(VoiceDetailActivity.this).getDrawable(StringDecryptor.decrypt("")))
				.showImageForEmptyUri(ResUtil.getResofR(VoiceDetailActivity.this).getDrawable(StringDecryptor.decrypt("")))
				.showImageOnFail(ResUtil.getResofR(VoiceDetailActivity.this).getDrawable(StringDecryptor.decrypt("")))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		if (question.getUser_id() != null) {
			question.getUser_id().isEmpty();
		}
		
		if(question.getGovCommentList() != null && question.getGovCommentList().size() > 0){
			for (VoiceAnswerModel voiceAnswerModel : question.getGovCommentList()) {
				voiceAnswerModel.answerType = 1;
				govAnswerList.add(0, voiceAnswerModel);
			}
		}
		
	}

	private void bindUserAnswers(VoiceUserAnswerResModel result) {
		if (result == null) {
			return;
		}
		if (result.getResultList() != null && result.getResultList().size() > 0) {
			if (pageIndex == 1) {
				//开始加载用户回复时清空list
				userAnswerList.clear();
				acceptedCount = 0;
			}
			for (VoiceAnswerModel answerModel : result.getResultList()) {
				if (answerModel != null)
					userAnswerList.add(answerModel);
			}
		}
	}

	private void updateAnswerList() {
		if (govAnswerList != null && govAnswerList.size() > 0 && answerList.size() == 0) {
			VoiceAnswerModel answerModel = new VoiceAnswerModel();
			answerModel.setAnswerType(0);
			answerList.add(answerModel);                    		 /// 首项为空问题内容
			answerList.addAll(govAnswerList);
		}

		if (userAnswerList != null && userAnswerList.size() > 0) {		/// 用户答案按时间排序
			for (VoiceAnswerModel userAnswer : userAnswerList) {
				if (pageIndex == 1 && userAnswer.getIs_accept() == 1) {
					acceptedCount++;
				}
				boolean toAdd = true;
				for (VoiceAnswerModel listAnswer : answerList) {
					if (userAnswer.getComment_id().equalsIgnoreCase(listAnswer.getComment_id())) {
						toAdd = false;
						break;
					}
				}
				if (toAdd) {
					if(!placeholderAdded){
						VoiceAnswerModel answer = new VoiceAnswerModel();
						answer.setAnswerType(0);                /// 第二项为空问题答案
						answerList.add(answer);
						placeholderAdded = true;
					}
					userAnswer.answerType = 2;
					insertAnswerSorted(userAnswer);
					if (userAnswer.getComment() != null && userAnswer.getComment().size() > 0) {
						for (VoiceAnswerModel comment : userAnswer.getComment()) {
							comment.answerType = 3;
							insertAnswerSorted(comment);
						}
					}
				}
			}
		}
		
		if (answersLoaded && questionLoaded) {
			// 问题和评论都已加载，更新UI
			if (loadingLayout != null) {
				if (mCircleView != null)
					mCircleView.stopRender();
				loadingLayout.setVisibility(View.INVISIBLE);
				contentLayout.setVisibility(View.VISIBLE);
				
				if(govAnswerList != null && govAnswerList.size() == 0 && userAnswerList != null && userAnswerList.size() == 0){
					if(!placeholderAdded){				/// 若没有政府回复或者用户回复，也要在第二处加个空白的回复占位
						VoiceAnswerModel answer = new VoiceAnswerModel();
						answer.setAnswerType(0);
						answerList.add(answer);
						placeholderAdded = true;
						answer = new VoiceAnswerModel();
						answer.answerType = 5;
						answerList.add(answer);
					}
				}
				
			}
			if (answerAdapter != null) {
				LogUtil.logD(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
				answerAdapter.notifyDataSetChanged();
			}
		}
		
		if(pageIndex == 1){
			preferredAnswer = null;
			initViews2();
		}
		pageIndex++;
		if (answerList != null && answerList.size() >= pageSize) {
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:									/// 回答成功
					VoiceQuestoinResModel question = new Gson().fromJson((String) msg.obj, VoiceQuestoinResModel.class);
					bindQuestion(question);
					questionLoaded = true;
					break;

				case 2:									/// 回答失败
					int error;
					questionLoaded = true;
					if (msg.obj != null) {
						if (msg.obj instanceof Integer) {
							error = (Integer) msg.obj;
						} else {
							try {
								error = Integer.parseInt((String) msg.obj);
							} catch (NumberFormatException e) {
								error = 600;
							}
						}
					} else {
						error = 600;
					}
					if (error == 600 && pageIndex == 1) {
						if (loadingLayout != null) {
							if (mCircleView != null)
								mCircleView.stopRender();
							loadingLayout.setVisibility(View.INVISIBLE);
						}
						errorLayout.setVisibility(View.VISIBLE);
						errorText.setText(StringDecryptor.decrypt(""));
						errorIcon.setOnClickListener(VoiceDetailActivity.this);
						errorText.setOnClickListener(VoiceDetailActivity.this);
						return;
					}
					break;
				case 3:
					/** 回答成功 */
					VoiceUserAnswerResModel result = (VoiceUserAnswerResModel) msg.obj;
					bindUserAnswers(result);
					answersLoaded = true;
					break;

				case 4:						/// 用户回答加载失败
					answersLoaded = true;
					int errorcode;
					if (msg.obj instanceof Integer) {
						errorcode = (Integer) msg.obj;
					} else {
						try {
							errorcode = Integer.parseInt((String) msg.obj);
						} catch (NumberFormatException e) {
							errorcode = 600;
						}
					}
					if (errorcode == 600 && pageIndex == 1) {
						if (loadingLayout != null) {
							if (mCircleView != null)
								mCircleView.stopRender();
							loadingLayout.setVisibility(View.INVISIBLE);
						}
						errorLayout.setVisibility(View.VISIBLE);
						errorIcon.setImageResource(ResUtil.getResofR(VoiceDetailActivity.this).getDrawable(StringDecryptor.decrypt("")));
						errorText.setText(StringDecryptor.decrypt(""));
						errorIcon.setOnClickListener(VoiceDetailActivity.this);
						errorText.setOnClickListener(VoiceDetailActivity.this);
						return;
					}
					break;
				case 5:
					dismissProgress();
					faceLayout.hideFaceView();
					DialogUtil.toast(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
					break;
				case 6:
					commentInput.setText("");
					dismissProgress();
					faceLayout.hideFaceView();
					String commentId = (String) msg.obj;
					if (pendingAnswer != null) {    /// 若要空白的回复占位
						if(!answerList.isEmpty() && answerList.get(answerList.size() - 1).getAnswerType() == 5){
							answerList.remove(answerList.size() - 1);
						}
						pendingAnswer.setComment_id(commentId);
						insertAnswerSorted(pendingAnswer);
					}
					commentCount++;
					preferredAnswer = null;
					initViews2();
					commentCountText.setText(String.valueOf(commentCount));
					if(commentCount == 1 && statusValue != 0){
						statusIcon.setImageResource(ResUtil.getResofR(VoiceDetailActivity.this).getDrawable(StringDecryptor.decrypt("")));
						statusIcon.setVisibility(View.VISIBLE);
					}
					if (answerAdapter != null) {    /// 更新UI
						LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
						answerAdapter.notifyDataSetChanged();
					}
					break;
				case 7: /// 采纳成功
					if (selectedAnswer != null) {    /// 更新已采纳列表
						String acceptTime = DateUtil.getCurrentDateStr();
						selectedAnswer.setTop_time(acceptTime);
					}
					moveAcceptedAnswer(selectedAnswer);
					acceptedCount++;
					if(govAnswerList.size() == 0){      /// 如果没有政府回复，更新问题答案
						preferredAnswer = null;
						initViews2();
					}
					if (answerAdapter != null) {
						LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
						answerAdapter.notifyDataSetChanged();
					}
					acceptMenu.dismiss();
					DialogUtil.toast(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
					break;
				case 8: /// 采纳失败
					DialogUtil.toast(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
					acceptMenu.dismiss();
					break;
				case 9:
					dismissProgress();
					faceLayout.hideFaceView();
					DialogUtil.toast(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
					break;
				case 10: /// 成功回复
					if (pendingAnswer != null) {
						insertAnswerSorted(pendingAnswer);
					}
					if (answerAdapter != null) {
						LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
						answerAdapter.notifyDataSetChanged();
					}
					commentCount++;
					commentCountText.setText(String.valueOf(commentCount));
					dismissProgress();
					faceLayout.hideFaceView();
					selectedAnswer = null;
					commentInput.setText("");
					commentInput.setHint(StringDecryptor.decrypt(""));
					UIUtil.hideSoftInput(VoiceDetailActivity.this, commentInput);    /// 隐藏
					break;
				case 11:
					dismissProgress();
					DialogUtil.toast(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
					break;

				case 12:        /// 删除回答/评论成功
					deleteSelectedAnswer();
					commentCount--;
					commentCountText.setText(String.valueOf(commentCount));
					if(commentCount == 0){
						VoiceAnswerModel answerModel = new VoiceAnswerModel();
						answerModel.answerType = 5;
						answerList.add(answerModel);
						placeholderAdded = true;
						preferredAnswer = null;
					}else{
						preferredAnswer = null;
						initViews2();
					}
					if (answerAdapter != null) {
						LogUtil.logD(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
						answerAdapter.notifyDataSetChanged();
					}
					if(commentCount == 0){
						if(statusValue == 0){
							statusIcon.setImageResource(ResUtil.getResofR(VoiceDetailActivity.this).getDrawable(StringDecryptor.decrypt("")));
							statusIcon.setVisibility(View.VISIBLE);
						}else{
							statusIcon.setVisibility(View.GONE);
						}
					}
					dismissProgress();
					DialogUtil.toast(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
					break;
				case 13:		/// 没有更多答案
					if (userAnswerList.size() != 0) {
						DialogUtil.toast(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
					}
					refreshListView.onRefreshComplete();
					answersLoaded = true;
					break;
				case 14: /// 采纳数量达到上限（3个）
					DialogUtil.toast(VoiceDetailActivity.this, StringDecryptor.decrypt(""));
					acceptMenu.dismiss();
					break;
			}

			boolean needUpdateList = false;
			switch (msg.what) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 13:
					needUpdateList = true;
					break;
			}
			if (needUpdateList && questionLoaded && answersLoaded) {			/// 问题和答案都已加载，更新列表
				updateAnswerList();
				refreshListView.onRefreshComplete();
			}
		}

	};
	boolean placeholderAdded = false;

	private void showProgress(String string) {
		dialog = DialogUtil.showProgress(this, string);
	}

	private void dismissProgress() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideInput(v, event)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(StringDecryptor.decrypt(""));
				if (imm.isActive()) {
					hideKeyboard(v.getWindowToken());
					focusHolder.requestFocus();
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 按下位置不在输入框内
	 */
	private boolean isTouchOutsideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] location = {0, 0};
			inputContainer.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + inputContainer.getHeight();
			int right = left + inputContainer.getWidth();
			return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(StringDecryptor.decrypt(""));
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected String statisticalPageCode() {
		return null;
	}

	@Override
	protected String statisticalPageName() {
		return null;
	}
	
	private void initViews2(){
		for (VoiceAnswerModel listAnswer : answerList) {
			if(govAnswerList.size() > 0){
				if(listAnswer.getAnswerType() == 1){
					if (preferredAnswer == null) {
						preferredAnswer = listAnswer;
					} else {
						long oldTime = DateUtil.getMillisTime(preferredAnswer.getCreate_time());
						long newTime = DateUtil.getMillisTime(listAnswer.getCreate_time());
						if (newTime > oldTime) {
							preferredAnswer = listAnswer;
						}
					}
				}
			} else if(acceptedCount > 0){
				if(listAnswer.getAnswerType() == 2 && listAnswer.getIs_accept() == 1){
					if (preferredAnswer == null) {
						preferredAnswer = listAnswer;
					} else {
						long oldTime = DateUtil.getMillisTime(preferredAnswer.getCreate_time());
						long newTime = DateUtil.getMillisTime(listAnswer.getCreate_time());
						if (newTime > oldTime) {
							preferredAnswer = listAnswer;
						}
					}
				}
			} else {
				if(listAnswer.getAnswerType() == 2 && listAnswer.getIs_accept() == 0){
					if (preferredAnswer == null) {
						preferredAnswer = listAnswer;
					} else {
						long oldTime = DateUtil.getMillisTime(preferredAnswer.getCreate_time());
						long newTime = DateUtil.getMillisTime(listAnswer.getCreate_time());
						if (newTime > oldTime) {
							preferredAnswer = listAnswer;
						}
					}
				}
			}
		}
	}
}
