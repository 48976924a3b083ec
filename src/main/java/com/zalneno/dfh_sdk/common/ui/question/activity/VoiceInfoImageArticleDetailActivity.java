package com.zalneno.dfh_sdk.common.ui.question.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.activity.VoiceInfoArticleCommentPullListActivity;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.ImageArticleDetailItemVo;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.ImageArticleDetailVo;
import com.zalneno.dfh_sdk.common.ui.question.adapter.VoiceInfoImageArticlePagerAdapter;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.BaseAgent;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.sdkutils.statistic.StatisticManager;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.CustomShareBoard;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VoiceInfoImageArticleDetailActivity extends Activity {
	private View anchorView = null; // PopupWindow依附的view；
	/**
	 * 组件
	 */
	private String articleId = null;
	private String commentCountArg = null;
	private ViewPager viewPager = null;
	private VoiceInfoImageArticlePagerAdapter pagerAdapter = null;
	private Gson gson = new Gson();
	private VoiceInformationAgent voiceAgent = new VoiceInformationAgent();
	private ImageArticleDetailVo detailVo = null;
	private TextView summaryView = null;
	private LinearLayout dotsLayout = null;
	private int currentIndex = 0;

	private String summary;
	private String pubPath;
	private String articleName;

	private PopupWindow popupWindow = null;

	private ImageView[] dots = null;// 轮播的点

	private int commentCount = -1;
	private TextView commentCountView = null;
	private ImageView moreButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageLoader.getInstance().stop();
		setContentView(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")));
		TextView titleView = (TextView) this.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		titleView.setTextColor(Color.WHITE);

		anchorView = this.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));

		articleId = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
		commentCountArg = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));

		
		
		if (articleId != null) {
			initViewPager();
			this.initHeaderButtons();
			initPopupWindow();
			if (CommonUtil.isNetworkAvailable(this)) {
				this.loadArticle(articleId);
			} else {
				Toast.makeText(this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
			}
		} else {
			super.finish();
		}
		
		Intent intent = getIntent();
        pubPath  = intent.getStringExtra(StringDecryptor.decrypt(""));
        articleName  = intent.getStringExtra(StringDecryptor.decrypt(""));
        summary = intent.getStringExtra(StringDecryptor.decrypt(""));
	}

	private void initHeaderButtons() {
		// 返回；
		ImageView backBtn = (ImageView) this.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		backBtn.setImageResource(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")));

		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (commentCount >= 0) {
					intent.putExtra(StringDecryptor.decrypt(""), "" + commentCount);
				}
				VoiceInfoImageArticleDetailActivity.this.setResult(Activity.RESULT_OK, intent);
				VoiceInfoImageArticleDetailActivity.this.finish();
			}
		});

		// 右上角弹出按钮；
		moreButton = (ImageView) this.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		moreButton.setImageResource(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")));
		moreButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VoiceInfoImageArticleDetailActivity.this.showPopupWindow();
			}
		});
	}

	private void initPopupWindow() {
		LayoutInflater inflater = this.getLayoutInflater();
		View mPopupView = inflater.inflate(ResUtil.getResofR(this).getLayout(StringDecryptor.decrypt("")), null); 
		// 评论按钮；
		ImageView commentBtn = (ImageView) mPopupView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		commentBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
				Intent intent = new Intent(VoiceInfoImageArticleDetailActivity.this, VoiceInfoArticleCommentPullListActivity.class);
				intent.putExtra(StringDecryptor.decrypt(""), articleId);
				intent.putExtra(StringDecryptor.decrypt(""), "" + commentCount);
				startActivityForResult(intent, 1);
			}
		});

		commentCountView = (TextView) mPopupView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		this.updateCommentCount();

		popupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (popupWindow != null) {
					WindowManager.LayoutParams lp = VoiceInfoImageArticleDetailActivity.this.getWindow().getAttributes();
					lp.alpha = 1f;
					VoiceInfoImageArticleDetailActivity.this.getWindow().setAttributes(lp);
					popupWindow.dismiss();
				}
			}
		});

		mPopupView.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt(""))).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						CustomShareBoard board = new CustomShareBoard(VoiceInfoImageArticleDetailActivity.this, true);
						board.setAllowOutContent(true);
						board.setSharedContent(articleName, pubPath, summary, pagerAdapter.getSharedBitmap());
						board.showAtLocation(VoiceInfoImageArticleDetailActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
					}
				});
	}

	private void showPopupWindow() {
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.alpha = 0.5f;
		this.getWindow().setAttributes(lp);
		popupWindow.setOutsideTouchable(true);
		Rect mFrame = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(mFrame);
		popupWindow.showAsDropDown(moreButton);
		int mTop = (int) (getResources().getDimension(ResUtil.getResofR(this).getDimen(StringDecryptor.decrypt("")))+0.5) // anchor高度
				- (int) (getResources().getDimension(ResUtil.getResofR(this).getDimen(StringDecryptor.decrypt("")))+0.5); // 状态栏高度
		int y = mFrame.top + mTop;
		popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 0, y);
	}

	/**
	 * 初始化轮播控件
	 */
	private void initViewPager() {
		viewPager = (ViewPager) this.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		summaryView = (TextView) this.findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		summaryView.setMovementMethod(ScrollingMovementMethod.getInstance());
		summaryView.setClickable(false);
		dotsLayout = (LinearLayout) findViewById(ResUtil.getResofR(this).getId(StringDecryptor.decrypt("")));
		// 页面改变监听
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				List<ImageArticleDetailItemVo> vos = detailVo.getArticleImagesVos();
				if (vos != null) { // 没有内容时不会尝试获取该值；
					ImageArticleDetailItemVo itemVo = vos.get(position);
					setSummaryText(itemVo.getContent());
					selectDot(position);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		pagerAdapter = new VoiceInfoImageArticlePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 选中某个点
	 * 
	 * @param index
	 */
	private void selectDot(int index) {
		dots[currentIndex].setBackgroundResource(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")));
		dots[index].setBackgroundResource(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")));
		currentIndex = index;
	}

	/**
	 * 创建轮播的点
	 * 
	 * @param count
	 */
	private void createDots(int count) {
		dots = new ImageView[count];
		final int dotWidth = 12;
		final int dotHeight = 12;

		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(this);
			dot.setLayoutParams(new ViewGroup.LayoutParams(dotWidth, dotHeight));
			dots[i] = dot;
			if (i == 0) {
				dot.setBackgroundResource(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")));
			} else {
				dot.setBackgroundResource(ResUtil.getResofR(this).getDrawable(StringDecryptor.decrypt("")));
			}
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int dotSide = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(dotSide, 0, dotSide, 0);
			dotsLayout.addView(dot, params);
		}
	}

	private void setSummaryText(String text) {
		summaryView.setText(text == null ? "" : text.trim());
		summaryView.scrollTo(0, 0);
	}

	/**
	 * 发送结果消息；
	 * 
	 * @param msgType
	 * @param customArg
	 * @param obj
	 */
	private void sendResultMessage(int msgType, Boolean customArg, Object obj) {
		Message nm = handler.obtainMessage();
		nm.what = msgType;
		nm.obj = obj;

		if (customArg != null) {
			Bundle d = new Bundle();
			d.putBoolean(StringDecryptor.decrypt(""), customArg);
			nm.setData(d);
		}
		handler.sendMessage(nm);
	}

	private void loadArticle(String articleId) {
		// 从接口获取数据；
		voiceAgent.getVoiceInformationImageArticleDetail2(new BaseAgent.AgentCallback() {
			@Override
			public void onObjectReceived(int status, JSONObject response) {
				if (status == 200 && response != null) {
					String returnCode = response.optJSONObject(StringDecryptor.decrypt("")).optString(StringDecryptor.decrypt(""));
					if (returnCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
						String responseBody = response.optString(StringDecryptor.decrypt(""));
						try {
							ImageArticleDetailVo vo = gson.fromJson(responseBody, ImageArticleDetailVo.class);
							if (vo != null) {
								sendResultMessage(1, true, vo);
							} else {
								sendResultMessage(1, false, null);
							}
						} catch (Exception e) {
							sendResultMessage(1, false, null);
							e.printStackTrace();
						}
					} else {
						sendResultMessage(1, false, null);
					}
				} else {
					sendResultMessage(1, false, null);
				}
			}
		}, articleId);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (msg.getData().getBoolean(StringDecryptor.decrypt(""), false)) {
					if (msg.obj != null) {
						detailVo = (ImageArticleDetailVo) msg.obj;
						
						summary = detailVo.getSummary();
                        articleName = detailVo.getArticleName();
                        pubPath = detailVo.getPubPath();  
                        
                        List<ImageArticleDetailItemVo> imgVos = detailVo.getArticleImagesVos();
                        if (imgVos == null) {
                            imgVos = new ArrayList<ImageArticleDetailItemVo>();
                        }
                        if (imgVos.size()>0) {
                            String imgSum = imgVos.get(0).getContent();
                            if (!TextUtils.isEmpty(imgSum)) {
                                summary = imgSum;
                            }
                        }
						
                        //设置页面类容信息；
						pagerAdapter.setImgItem(imgVos);
						pagerAdapter.notifyDataSetChanged();

						if (imgVos.size() > 0) {
							setSummaryText(imgVos.get(0).getContent());
						}
						currentIndex = 0;
						createDots(imgVos.size());//设置点；
						
						//评论相关；
						try {
							commentCount = Integer.parseInt(detailVo.getCommentCount());
						} catch (Exception e) {
							commentCount = -1;
							e.printStackTrace();
						}
						
						updateCommentCount();

					} else {
						Toast.makeText(VoiceInfoImageArticleDetailActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(VoiceInfoImageArticleDetailActivity.this, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		if (commentCount >= 0) {
			intent.putExtra(StringDecryptor.decrypt(""), "" + commentCount);
		}
		VoiceInfoImageArticleDetailActivity.this.setResult(Activity.RESULT_OK, intent);
		VoiceInfoImageArticleDetailActivity.this.finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (data != null) {
				String count = data.getStringExtra(StringDecryptor.decrypt(""));
				if (count != null) {
					try {
						int c = Integer.parseInt(count);
						if (c >= 0) {
							commentCount = c;
							this.updateCommentCount();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UserModel activeUser = AccountsDbAdapter.getInstance(this).getActiveAccount();
        String userId = "";
        if (activeUser != null) {
            userId = activeUser.getmUserid();
        }
        
		String clientId = SpUtils.getStringToSp(this, StringDecryptor.decrypt(""));
		StatisticManager.getInstance().reportTransaction(this,
				StringDecryptor.decrypt(""), clientId, CommonUtil.getVersion(this), "", userId, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	}

	private void updateCommentCount() {
		if (commentCount < 0) {
			commentCountView.setVisibility(View.INVISIBLE);
		} else {
			commentCountView.setVisibility(View.VISIBLE);
			commentCountView.setText("" + commentCount);
		}
	}
}
