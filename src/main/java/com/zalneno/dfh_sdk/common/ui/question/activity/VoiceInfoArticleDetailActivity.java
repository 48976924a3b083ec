package com.zalneno.dfh_sdk.common.ui.question.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dfh_sdk.common.ui.notice.activity.VoiceInfoArticleCommentPullListActivity;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.ArticleDetailVo;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.Comment2FormVo;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommitCommentResult;
import com.zalneno.dfh_sdk.common.ui.question.adapter.VoiceInfoArticleDetailListAdapter;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.internal.CircleView;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.emoji.FaceRelativeLayout;
import com.zalneno.dfh_sdk.widget.CustomShareBoard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @description:科普号详情界面及操作
 */
public class VoiceInfoArticleDetailActivity extends Activity {

	private final String logTag = com.zalneno.dfh_sdk.StringDecryptor.decrypt("");
	//科普号接口代理
	private VoiceInformationAgent voiceInfoAgent = new VoiceInformationAgent();
	//gson 解析器
	private Gson gson = new Gson();
	//图片加载器配置
	private DisplayImageOptions imageOptions = null;
	//评论列表适配器
	private VoiceInfoArticleDetailListAdapter listAdapter = null;
	//弹窗参照目标
	private View anchorView = null;
	//评论操作弹窗
	private PopupWindow commentPopup = null;
	//分享弹窗
	private PopupWindow sharePopup = null;
	//科普号id
	private String articleId = null;
	//科普号评论数
	private int commentCount = -1;
	//评论弹窗内操作文字显示控件
	private TextView popupActionText = null;
	//底部评论控件列表
	private View footerView = null;
	//评论查询偏移量
	private int commentOffset = 0;
	//文章控件保持器
	private ArctleContentViewHolder contentHolder = null;
	//当前弹窗操作的评论对象
	private Comment2FormVo selectedComment = null;
	//评论列表试图控件
	private ListView commentList = null;
	//表情输入界面
	private FaceRelativeLayout faceLayout = null;
	//主体试图控件
	private View contentView = null;
	//等待进度窗
	private Dialog progressDialog = null;
	//评论数显示控件
	private TextView commentCountView = null;
	//分享按钮
	private ImageView shareButton = null;

	//加载更多显示控件
	private TextView loadMoreView = null;
	//等待动画容器
	private LinearLayout circleContainer;
	//加载等待动画
	protected CircleView mCircleView;
	
	private String pubPath;
	private String articleName;
	private String summary;
	private Object articleImage;
	private String userId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageLoader.getInstance().stop();
		setContentView(ResUtil.getResofR(this).getLayout(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		contentView = findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));		
		contentView.setVisibility(View.GONE);		
		anchorView = findViewById(ResUtil.getResofR(VoiceInfoArticleDetailActivity.this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		
		articleId = this.getIntent().getStringExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		
		Intent _intent = this.getIntent();
		pubPath = _intent.getStringExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		articleName = _intent.getStringExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		summary = _intent.getStringExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		
		LogUtil.log(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), com.zalneno.dfh_sdk.StringDecryptor.decrypt("") + pubPath);
		LogUtil.log(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), com.zalneno.dfh_sdk.StringDecryptor.decrypt("") + articleName);
		LogUtil.log(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), com.zalneno.dfh_sdk.StringDecryptor.decrypt("") + summary);
		
		if (articleId == null) {
			//非法的文章id，禁止进入展示界面
			super.finish();
		}else {
			circleContainer = (LinearLayout) findViewById(ResUtil.getResofR(VoiceInfoArticleDetailActivity.this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			mCircleView = new CircleView(this, ResUtil.getResofR(VoiceInfoArticleDetailActivity.this).getDrawable(CityConfig.getCityRefreshIco()), null);
			mCircleView.setLayoutParams(layoutParams);
			circleContainer.addView(mCircleView);
			if (mCircleView != null) {
				mCircleView.startRender();
			}
			initInputBar();
			initCommentList();
			initButtons();
			initShareMenu();
			initCommentMenu();
			initImageOptions();
			if (CommonUtil.isNetworkAvailable(VoiceInfoArticleDetailActivity.this)) {
				loadArticle(articleId);
				loadComments(articleId);
			}else {
				Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
			}
		}
		
	}

	/**
	 * @description 更新评论空状态显示
	 * * @return void
	 */
	private void updateEmptyState(){
		if(listAdapter.getCount() > 1){
			contentHolder.emptyHintView.setVisibility(View.GONE);
			loadMoreView.setVisibility(View.VISIBLE);
		}else{
			contentHolder.emptyHintView.setVisibility(View.VISIBLE);
			loadMoreView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * @description 创建文章展示头
	 * @return
	 * * @return View
	 */
	private View createArticleHeader() {
		contentHolder = new ArctleContentViewHolder();
		View headerView = LayoutInflater.from(VoiceInfoArticleDetailActivity.this).inflate(ResUtil.getResofR(this).getLayout(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")), null);
		contentHolder.titleView = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		contentHolder.sourceView = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		contentHolder.dateView = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		contentHolder.imageView = (ImageView) headerView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		contentHolder.contentView = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		contentHolder.emptyHintView = (TextView) headerView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		return headerView;
	}

	/**
	 * @description 绑定文章内容数据
	 * @param vo
	 * * @return void
	 */
	private void bindArticle(ArticleDetailVo vo) {
		//赋值分享需要数据，截图
		pubPath = vo.getPubPath();
		articleName = vo.getName();
		summary = vo.getSummary();
		if(TextUtils.isEmpty(summary)){
			summary = vo.getSource();
		}
		contentHolder.titleView.setText(vo.getName());
		contentHolder.sourceView.setText(vo.getSource());
		String imageUrl = vo.getImgUrl();
		if (imageUrl != null) {
			String[] sInfo = imageUrl.split(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
			System.out.println(com.zalneno.dfh_sdk.StringDecryptor.decrypt("") + sInfo[0]);
			
			ImageLoader.getInstance().loadImage(sInfo[0], imageOptions, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					int screenWidth = getResources().getDisplayMetrics().widthPixels;
					int imageViewHeight = loadedImage.getHeight() * screenWidth / loadedImage.getWidth();
					ViewGroup.LayoutParams params = contentHolder.imageView.getLayoutParams();
					params.height = imageViewHeight;
					contentHolder.imageView.setLayoutParams(params);
					contentHolder.imageView.setImageBitmap(loadedImage);
					articleImage = loadedImage;					
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
				
			});			
		}
		String publishDate = "";
		try {
			publishDate = DateUtil.formatDateInList(vo.getPublishdate());
			contentHolder.dateView.setText(publishDate);
		} catch (Exception e) {
			contentHolder.dateView.setText("");
			e.printStackTrace();
		}
		
		contentHolder.contentView.setText(vo.getContent());

		try {
			commentCount = Integer.parseInt(vo.getCommentCount());
		} catch (Exception e) {
			commentCount = -1;
			e.printStackTrace();
		}
		updateCommentCount();
	}

	private void updateCommentCount() {
		if (commentCount < 0) {
			commentCountView.setVisibility(View.INVISIBLE);
		} else {
			commentCountView.setVisibility(View.VISIBLE);
			commentCountView.setText("" + commentCount);
		}
	}

	
	
	/**
	 * @description 初始化分享弹出菜单界面
	 * * @return void
	 */
	private void initShareMenu() {
		LayoutInflater inflater = getLayoutInflater();
		View menuView = inflater.inflate(ResUtil.getResofR(this).getLayout(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")), null);
		double menuViewHeight = this.getResources().getDimension(ResUtil.getResofR(this).getDimen(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		double menuListHeight = this.getResources().getDimension(ResUtil.getResofR(this).getDimen(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		double titleHeight = this.getResources().getDimension(ResUtil.getResofR(this).getDimen(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		VoiceInfoArticleDetailActivity activity = VoiceInfoArticleDetailActivity.this;
		ImageView commentButton = (ImageView) menuView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		commentButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sharePopup.dismiss();
				UserModel pUser = AccountsDbAdapter.getInstance(activity).getActiveAccount();
				String userId = "";
				if (pUser != null) {
					userId = pUser.getmUserid();
				}
				String version  = SpUtils.getStringToSp(activity, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
				StatisticManager.getInstance().reportOrder(activity, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),
						version, CommonUtil.getVersion(activity),
						com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),
						com.zalneno.dfh_sdk.StringDecryptor.decrypt("") ,
						"",
						userId);

				Intent intent = new Intent(activity, VoiceInfoArticleCommentPullListActivity.class);
				intent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), articleId);
				intent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), commentCount + "");
				startActivityForResult(intent, 1);
			}
		});
		ImageView backButton = (ImageView) menuView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		commentCountView = (TextView) menuView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		updateCommentCount();
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent resultIntent = new Intent();
				if (commentCount >= 0) {
					resultIntent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), commentCount + "");
				}
				setResult(RESULT_OK, resultIntent);
				sharePopup.dismiss();
				finish();
			}
		});
		ImageView shareButton = (ImageView) menuView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
			}
		});

		sharePopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (menuViewHeight + 0.5) + (int) (menuListHeight + 0.5) - (int) (titleHeight + 0.5), true);
		sharePopup.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 设置背景颜色变化
				if(sharePopup != null) {
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
					sharePopup.dismiss();
				}
			}
		});
		menuView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""))).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomShareBoard mShareBoard = new CustomShareBoard(VoiceInfoArticleDetailActivity.this, true);
				mShareBoard.setAllowOutContent(true);
				mShareBoard.setSharedContent(articleName, pubPath, summary, articleImage);
				mShareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		});
	}

	/**
	 * @description 初始化评论菜单控件视图
	 * * @return void
	 */
	private void initCommentMenu() {
		LayoutInflater inflater = getLayoutInflater();
		View menuView = inflater.inflate(ResUtil.getResofR(this).getLayout(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")), null);
		popupActionText = (TextView) menuView
				.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		TextView cancelButton = (TextView) menuView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentPopup.dismiss();
			}
		});

		commentPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		commentPopup.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 设置背景颜色变化
				if(commentPopup != null) {
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
					commentPopup.dismiss();
				}
			}
		});
	}

	/**
	 * @description 显示评论弹窗
	 * * @return void
	 */
	private void showCommentPopup() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		commentPopup.setOutsideTouchable(true);
		commentPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
	}

	/**
	 * @description 显示分享弹窗
	 * * @return void
	 */
	private void showSharePopup() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		sharePopup.setOutsideTouchable(true);
		Rect rectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		int statusBarHeight = rectangle.top;
		sharePopup.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, statusBarHeight);
	}

	/**
	 * @description 初始化评论列表控件视图
	 * * @return void
	 */
	private void initCommentList() {
		commentList = (ListView) findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		footerView = getLayoutInflater().inflate(ResUtil.getResofR(this).getLayout(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")), null);
		loadMoreView = (TextView) footerView.findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		loadMoreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UserModel pUser = AccountsDbAdapter.getInstance(VoiceInfoArticleDetailActivity.this).getActiveAccount();
				String userId = "";
				if (pUser != null) {
					userId = pUser.getmUserid();
				}
				String version  = SpUtils.getStringToSp(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
				StatisticManager.getInstance().reportOrder(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),
						version, CommonUtil.getVersion(VoiceInfoArticleDetailActivity.this),
						com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), "",
						userId);
				Intent intent = new Intent(VoiceInfoArticleDetailActivity.this,
						VoiceInfoArticleCommentPullListActivity.class);
				intent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), articleId);
				intent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), commentCount + "");
				startActivityForResult(intent, 1);
			}
		});
		commentList.addFooterView(footerView);
		commentList.setDivider(null);
		listAdapter = new VoiceInfoArticleDetailListAdapter(VoiceInfoArticleDetailActivity.this);
		listAdapter.setArticleView(createArticleHeader());
		commentList.setAdapter(listAdapter);

		commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object selectedItem = parent.getAdapter().getItem(position);
				if (selectedItem != null && (selectedItem instanceof Comment2FormVo)) {
					UserModel currentUser = AccountsDbAdapter.getInstance(VoiceInfoArticleDetailActivity.this)
							.getActiveAccount();
					if (currentUser != null) {
						//用户已经登录
						selectedComment = (Comment2FormVo) selectedItem;
						if (currentUser.getmUserid().equals(selectedComment.getUserId())) {
							popupActionText.setText(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
							popupActionText.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									commentPopup.dismiss();
									DialogUtil.showAlertDialog(VoiceInfoArticleDetailActivity.this,
											com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),
											com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface arg0, int arg1) {
													if (CommonUtil
															.isNetworkAvailable(VoiceInfoArticleDetailActivity.this)) {
														progressDialog = DialogUtil.showProgress(
																VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
														deleteComment(selectedComment.getId());
														commentPopup.dismiss();
													} else {
														Toast.makeText(VoiceInfoArticleDetailActivity.this,
																com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG)
																.show();
													}
												}
											}, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), null);

								}
							});
						} else {
							popupActionText.setText(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
							popupActionText.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									UserModel pUser = AccountsDbAdapter.getInstance(VoiceInfoArticleDetailActivity.this).getActiveAccount();
									String userId = "";
									if (pUser != null) {
										userId = pUser.getmUserid();
									}
									String version  = SpUtils.getStringToSp(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
									StatisticManager.getInstance().reportOrder(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),
											version, CommonUtil.getVersion(VoiceInfoArticleDetailActivity.this),
											com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), "",
											userId);
									Intent intent = new Intent(VoiceInfoArticleDetailActivity.this,
											VoiceInfoArticleCommentPullListActivity.class);
									intent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), articleId);
									intent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), selectedComment);
									intent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), commentCount + "");
									startActivityForResult(intent, 1);
									commentPopup.dismiss();
								}
							});
						}
						showCommentPopup();
					} else {
						Intent intent = null;
						try {
							intent = new Intent(VoiceInfoArticleDetailActivity.this,
									Class.forName(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
						intent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), true);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * @description 初始化文章页面按钮
	 * * @return void
	 */
	private void initButtons() {
		ImageView backButton = (ImageView) findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent resultIntent = new Intent();
				if (commentCount >= 0) {
					resultIntent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), commentCount + "");
				}
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		});
		shareButton = (ImageView) findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showSharePopup();
			}
		});	
	}

	/**
	 * 评论列表界面返回后更新评论数
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (data != null) {
				String commentCountInReult = data.getStringExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
				if (commentCountInReult != null) {
					try {
						int c = Integer.parseInt(commentCountInReult);
						if (c >= 0) {
							commentCount = c;
							updateCommentCount();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * @description 科普号提交检查用户登录状态检查
	 * * @return void
	 */
	private void checkLoginAndCommit() {
		String ticket = SpUtils.getStringToSp(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		if (!ticket.isEmpty()) {
			AccessTicketProxy.getInstance(VoiceInfoArticleDetailActivity.this).reGetaccessTicket(ticket,
					new AccessTicketProxy.reGetaccessTicketCallback() {

						@Override
						public void onSuccess(String ticket) {
							commitComment();
						}

						@Override
						public void onFailed(String errorCode) {
							if (errorCode.equalsIgnoreCase(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""))) {
								int loginType = SpUtils.getIntToSp(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
								if (loginType == 1) {
									String userName = SpUtils.getStringToSp(VoiceInfoArticleDetailActivity.this,
											com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
									String password = SpUtils.getStringToSp(VoiceInfoArticleDetailActivity.this,
											com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
									UserProxy.getInstance(VoiceInfoArticleDetailActivity.this).vertifyUserLoginInfo(
											userName, password, "", new UserProxy.VertifyLoginCallback() {

												@Override
												public void onSuccess(String result) {
													commitComment();
												}

												@Override
												public void onFailed(String errorCode) {
												}
											});
								} else {
									UserModel userModel = AccountsDbAdapter.getInstance(VoiceInfoArticleDetailActivity.this).getActiveAccount();
									if (userModel != null) {
										userId = userModel.getmUserid();
										AccountsDbAdapter.getInstance(VoiceInfoArticleDetailActivity.this).setUserActiveStatus(userId, false);
									}
									SpUtils.remove(getApplicationContext(),
											com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
									Intent intent = null;
									try {
										intent = new Intent(VoiceInfoArticleDetailActivity.this,
												Class.forName(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
									} catch (ClassNotFoundException e) {
										e.printStackTrace();
									}
									intent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), true);
									startActivity(intent);
								}
							}
						}

						@Override
						public void onFailed(int networkCode) {
						}
					});
		}
	}

	/**
	 * @description 科普号评论数据提交
	 * * @return void
	 */
	private void commitComment() {
		String ticket = SpUtils.getStringToSp(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));

		UserModel currentUser = AccountsDbAdapter.getInstance(VoiceInfoArticleDetailActivity.this).getActiveAccount();
		String nickName = currentUser.getmNickname();
		String userId = currentUser.getmUserid();
		HashMap<String, Object> params = new HashMap<>();
		params.put(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), commentContent);
		params.put(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), articleId);
		params.put(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), ticket);
		params.put(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), nickName);
		params.put(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		params.put(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), "");
		params.put(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), "");
		params.put(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		final Comment2FormVo comment = new Comment2FormVo();
		comment.setTemp(true);
		comment.setArticleId(articleId);
		comment.setContent(commentContent);
		comment.setCreateTime(DateUtil.dateToStr_yyyy_MM_dd_HH_mm_ss(new Date()));
		comment.setNickname(nickName);
		comment.setUserId(userId);
		String version  = SpUtils.getStringToSp(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		// 默认城市使用固定的版本号
		String versionCode = com.zalneno.dfh_sdk.StringDecryptor.decrypt("");
		if (CityConfig.getCurrentCity()!= CityConfig.CITYLIST.DEFAULT) {
			params.put(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), version);
			versionCode = version;
		}
		params.put(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), versionCode);

		VoiceInfoCommitCommentAgentCallback callback = new VoiceInfoCommitCommentAgentCallback(comment);
		progressDialog = DialogUtil.showProgress(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		voiceInfoAgent.commitVoiceInfoArticlComment(callback, params);
	}

	/**
	 * @description 清空评论输入框文字内容，并自动回复键盘区
	 * * @return void
	 */
	private void clearCommentInput() {
		commentInput.setText("");
		faceLayout.hideFaceView();
		InputMethodManager imm = (InputMethodManager) getSystemService(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	private TextView focusTarget;
	private Button sendButton;

	/**
	 * @description 初始化评论输入控件
	 * * @return void
	 */
	private void initInputBar() {
		faceLayout = (FaceRelativeLayout) findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		focusTarget = (TextView) findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		sendButton = (Button) findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		
		sendButton.setClickable(false);
		commentInput = (EditText) findViewById(ResUtil.getResofR(this).getId(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		commentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (commentInput.getText().length() > 0) {
					sendButton.setClickable(true);
					sendButton.setBackgroundResource(ResUtil.getResofR(VoiceInfoArticleDetailActivity.this).getDrawable(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
				} else {
					sendButton.setClickable(false);
					sendButton.setBackgroundResource(ResUtil.getResofR(VoiceInfoArticleDetailActivity.this).getDrawable(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
		// 控制评论输入编辑框焦点的控制和键盘隐藏
		final VoiceInfoArticleDetailActivity permissionManagerActivity = this;
		commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					faceLayout.hideFaceView();
					EditText commentInputer = permissionManagerActivity.commentInput;
					Context context = commentInputer.getContext();
					InputMethodManager imm = (InputMethodManager) context
							.getSystemService(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
					imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
				}
			}
		});

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String commentText = commentInput.getText().toString();
				String filterCommentText = CommonUtil.filterEmoji(commentText);
				int filterLength  = filterCommentText.length();
				if(filterLength>1000){//最长1000个有效字符	
					Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
					return;				
				}else{
					if(commentText.length()>0 && filterLength==0){
						//评论含非法字符						
						Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
						return;
					}else {
						commentContent = filterCommentText;
					}

				}
				UserModel currentUser = AccountsDbAdapter.getInstance(VoiceInfoArticleDetailActivity.this)
						.getActiveAccount();
				if (currentUser != null) {
					if (CommonUtil.isNetworkAvailable(VoiceInfoArticleDetailActivity.this)) {
						checkLoginAndCommit();
					} else {
						Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					Intent intent = null;
					try {
						intent = new Intent(VoiceInfoArticleDetailActivity.this,
								Class.forName(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					intent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), true);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * @description 输入栏文字编辑框对象
	 */
	private EditText commentInput = null;
	/**
	 * @description 输入栏评论内容
	 */
	private String commentContent = null;

	

	/**
	 * @description 返回键处理：先收起表情面板，否则带回评论数并关闭界面
	 * * @return void
	 */
	@Override
	public void onBackPressed() {
		if (!faceLayout.hideFaceView()) {
			Intent resultIntent = new Intent();
			if (commentCount >= 0) {
				resultIntent.putExtra(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), commentCount + "");
			}
			setResult(RESULT_OK, resultIntent);
			finish();
		}
	}

	/**
	 * @description 文章内容控件保持器
	 */
	private class ArctleContentViewHolder {
		private TextView titleView = null;
		private TextView sourceView = null;
		private TextView dateView = null;
		private ImageView imageView = null;
		private TextView contentView = null;
		private TextView emptyHintView = null;
	}

	/**
	 * @description 初始化文章内容中的图片展现区域控件显示
	 * * @return void
	 */
	private void initImageOptions() {

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(this).getDrawable(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""))) // resource
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	/**
	 * 向界面处理器发送消息
	 * @param what 消息类型
	 * @param success 消息执行是否成功
	 * @param obj 对应的数据对象
	 */
	private void sendMessage(int what, Boolean success, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		if (success != null) {
			Bundle bundle = new Bundle();
			bundle.putBoolean(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), success);
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}

	/**
	 * 加载文章
	 * @param articleId 文章id
	 */
	private void loadArticle(String articleId) {
		voiceInfoAgent.getVoiceInformationArticleDetail2(new BaseAgent.AgentCallback() {

					@Override
					public void onObjectReceived(int networkCode, JSONObject response) {
						Boolean loadComplete = false;
						Boolean loadSuccess = false;
						if (networkCode == 200) {
							if (response != null) {
								String resultCode = response.optJSONObject(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")).optString(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
								if (resultCode.equalsIgnoreCase(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""))) {
									//请求处理成功
									String articleInJson = response.optString(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
									try {
										ArticleDetailVo vo = gson.fromJson(articleInJson, ArticleDetailVo.class);
										if (vo != null) {
											//文章加载完毕
											loadComplete = true;
											loadSuccess = true;
											sendMessage(1, loadSuccess, vo);
										}
									} catch (Exception e) {
										loadComplete = true;
										loadSuccess = false;
										sendMessage(1, loadSuccess, null);
										e.printStackTrace();
									}
								}
							}
						}
						if (!loadComplete) {
							loadSuccess = false;
							sendMessage(1, loadSuccess, null);
						}
					}
				}, articleId);
	}

	/**
	 * 加载文章的评论列表
	 * @param articleId 文章id
	 */
	private void loadComments(String articleId) {
		voiceInfoAgent.getVoiceInfoArticlCommentList(new BaseAgent.AgentCallback() {

					@Override
					public void onObjectReceived(int networkCode, JSONObject response) {
						Boolean loadComplete = false;
						Boolean loadSuccess = false;
						if (networkCode == 200) {
							if (response != null) {
								String resultCode = response.optJSONObject(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")).optString(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
								if (resultCode.equalsIgnoreCase(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""))) {
									//请求处理成功
									String commentListInJson = response.optString(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
									try {
										List<Comment2FormVo> comments = gson.fromJson(commentListInJson,
												new TypeToken<List<Comment2FormVo>>() {
												}.getType());
										if (comments != null) {
											//列表加载完毕
											loadComplete = true;
											loadSuccess = true;
											if (commentOffset == 0) {
												sendMessage(2, loadSuccess, comments);
											} else {
												sendMessage(3, loadSuccess, comments);
											}
										}
									} catch (Exception e) {
										loadComplete = true;
										loadSuccess = false;
										sendMessage(2, loadSuccess, null);
										e.printStackTrace();
									}
								}
							}
						}
						if (!loadComplete) {
							loadSuccess = false;
							sendMessage(2, loadSuccess, null);
						}
					}
				}, articleId, commentOffset + "", com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
	}


	/**
	 * 删除文章评论
	 * @param commentId 评论文章id
	 */
	private void deleteComment(String commentId) {
		voiceInfoAgent.deleteVoiceInfoArticlComment(new BaseAgent.AgentCallback() {

					@Override
					public void onObjectReceived(int networkCode, JSONObject response) {
						Boolean deleteComplete = false;
						Boolean deleteSuccess = false;
						if (networkCode == 200) {
							if (response != null) {
								String resultCode = response.optJSONObject(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")).optString(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
								if (resultCode.equalsIgnoreCase(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""))) {
									//请求处理成功
									String deleteResultInJson = response.optString(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
									try {
										if (com.zalneno.dfh_sdk.StringDecryptor.decrypt("").equalsIgnoreCase(deleteResultInJson)) {
											//评论删除成功
											deleteComplete = true;
											deleteSuccess = true;
											sendMessage(5, deleteSuccess, commentId);
										}
									} catch (Exception e) {
										deleteComplete = true;
										deleteSuccess = false;
										sendMessage(5, deleteSuccess, null);
										e.printStackTrace();
									}
								}
							}
						}
						if (!deleteComplete) {
							deleteSuccess = false;
							sendMessage(5, deleteSuccess, null);
						}
					}
				}, commentId);
	}

	/**
	 * 提交评论回调器
	 */
	private class VoiceInfoCommitCommentAgentCallback implements BaseAgent.AgentCallback {
		private Comment2FormVo comment = null;

		public VoiceInfoCommitCommentAgentCallback(Comment2FormVo comment) {
			this.comment = comment;
		}

		@Override
		public void onObjectReceived(int networkCode, JSONObject response) {
			Boolean commitComplete = false;
			Boolean commitSuccess = false;
			if (networkCode == 200) {
				if (response != null) {
					String resultCode = response.optJSONObject(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")).optString(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
					if (resultCode.equalsIgnoreCase(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""))) {
						//请求处理成功
						String commentResultInJson = response.optString(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
						try {
							CommitCommentResult result = gson.fromJson(commentResultInJson, CommitCommentResult.class);
							if (result != null){
								String ret = result.getResult();
								if (com.zalneno.dfh_sdk.StringDecryptor.decrypt("").equals(ret)) {
									//评论提交成功
									commitComplete = true;
									commitSuccess = true;
									comment.setId(result.getCommentId());
									sendMessage(4, commitSuccess, comment);
								}
							}
						} catch (Exception e) {
							commitComplete = true;
							commitSuccess = false;
							sendMessage(4, commitSuccess, null);
							e.printStackTrace();
						}
					}
				}
			}
			if (!commitComplete) {
				commitSuccess = false;
				sendMessage(4, commitSuccess, null);
			}
		}

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					//隐藏加载等待框
					if (circleContainer != null) {
						if (mCircleView != null) {
							mCircleView.stopRender();
						}
						circleContainer.setVisibility(View.INVISIBLE);
						contentView.setVisibility(View.VISIBLE);
					}
					LogUtil.logD(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
					Boolean loadSuccess = msg.getData().getBoolean(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), false);

					if (loadSuccess) {
						//加载总体成功
						if (msg.obj != null) {
							//界面显示文章数据
							if (contentView.getVisibility() != View.VISIBLE){
								contentView.setVisibility(View.VISIBLE);
							}
							bindArticle((ArticleDetailVo) msg.obj);
						} else {
							//界面没有数据
							Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
						}
					} else {
						//加载失败
						Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
					}
					break;
				case 2:
					Boolean loadCommentSuccess = msg.getData().getBoolean(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), false);

					if (loadCommentSuccess) {
						//加载评论列表成功
						if (msg.obj != null) {
							//界面显示评论列表
							List<Comment2FormVo> commentList = (List<Comment2FormVo>) msg.obj;
							if (commentList.size() > 0) {
								commentOffset += commentList.size();
								listAdapter.setComment2FormVoList(commentList);
								listAdapter.notifyDataSetChanged();
							}
							updateEmptyState();						

						} else {
							//界面没有评论数据							
							Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
						}
					} else {
						//加载评论列表失败					
						Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
					}
					break;
				case 3:
					Boolean loadMoreCommentSuccess = msg.getData().getBoolean(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), false);

					if (loadMoreCommentSuccess) {
						//加载更多评论列表成功
						if (msg.obj != null) {
							//界面显示评论列表
							List<Comment2FormVo> commentList = (List<Comment2FormVo>) msg.obj;
							if (commentList.size() > 0) {
								commentOffset += commentList.size();
								if (listAdapter.addComment2FormVoListAndRemove(commentList)) {
									listAdapter.notifyDataSetChanged();
								} else {
									Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),
											Toast.LENGTH_LONG).show();
								}
							} else {
								Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),
										Toast.LENGTH_LONG).show();
							}
							updateEmptyState();
						} else {
							//界面没有评论数据							
							Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
						}

					} else {
						//加载更多评论列表失败					
						Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
					}
					break;
				case 4:
					if (progressDialog != null){
						LogUtil.logD(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
						progressDialog.dismiss();
					}
					Boolean commitCommentSuccess = msg.getData().getBoolean(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), false);

					if (commitCommentSuccess) {
						//提交评论成功
						commentCount += 1;
						updateCommentCount();
						commentInput.setText("");
						commentInput.setHint(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
						Comment2FormVo commentVo = (Comment2FormVo) msg.obj;
						listAdapter.addComment2FormVoFirst(commentVo);
						listAdapter.notifyDataSetChanged();
						commentList.setSelection(commentList.getBottom());
						clearCommentInput();
						updateEmptyState();
					} else {
						//提交评论失败					
						Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
					}
					break;
				case 5:
					if (progressDialog != null){
						LogUtil.logD(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
						progressDialog.dismiss();
					}
					commentPopup.dismiss();
					Boolean deleteCommentSuccess = msg.getData().getBoolean(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), false);

					if (deleteCommentSuccess) {
						//删除评论成功
						commentCount -= 1;
						updateCommentCount();
						String deletedId = (String) msg.obj;
						if (listAdapter.removeComment2FormById(deletedId)) {
							listAdapter.notifyDataSetChanged();
						}
						updateEmptyState();
					} else {
						//删除评论失败					
						Toast.makeText(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onResume(){
		super.onResume();
		if (commentInput.getText().length() > 0) {
			sendButton.setClickable(true);
			sendButton.setBackgroundResource(ResUtil.getResofR(VoiceInfoArticleDetailActivity.this).getDrawable(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		} else {
			sendButton.setClickable(false);
			sendButton.setBackgroundResource(ResUtil.getResofR(VoiceInfoArticleDetailActivity.this).getDrawable(com.zalneno.dfh_sdk.StringDecryptor.decrypt("")));
		}
		UserModel currentUser = AccountsDbAdapter.getInstance(VoiceInfoArticleDetailActivity.this)
				.getActiveAccount();
		String userId = "";
		if (currentUser != null) {
			userId = currentUser.getmUserid();
		}
		String version  = SpUtils.getStringToSp(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
		LogUtil.logD(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),com.zalneno.dfh_sdk.StringDecryptor.decrypt("")+StatisticManager.getInstance()+com.zalneno.dfh_sdk.StringDecryptor.decrypt("")+userId);
		StatisticManager.getInstance().reportTransaction(VoiceInfoArticleDetailActivity.this, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),
				version, CommonUtil.getVersion(VoiceInfoArticleDetailActivity.this), "", userId, com.zalneno.dfh_sdk.StringDecryptor.decrypt(""),com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));

	}
	/**
	 * 输入法处理
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (isTouchOutsideInput(view, event)) {
				InputMethodManager manager = (InputMethodManager) this.getSystemService(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
				if (manager.isActive()) {
					IBinder token = view.getWindowToken();
					hideKeyboard(token);
					commentInput.setHint(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
					focusTarget.requestFocus();
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private boolean isTouchOutsideInput(View view, MotionEvent event) {
		if (view != null && (view instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入栏当前的location位置
			faceLayout.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + faceLayout.getHeight();
			int right = left + faceLayout.getWidth();
			return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) this.getSystemService(com.zalneno.dfh_sdk.StringDecryptor.decrypt(""));
			manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
