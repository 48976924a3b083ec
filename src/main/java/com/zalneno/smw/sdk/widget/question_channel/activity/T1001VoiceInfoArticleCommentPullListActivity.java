/*
 * Shows a paged, pull-to-refresh list of comments for one article and lets the signed-in user post
 * a new comment, reply to a comment, or delete one of their own. Network calls go through
 * VoiceInformationAgent. Their callbacks reduce each response to a success flag plus a payload and
 * post it through sendResultMessage to the handler. The handler then updates the adapter, the
 * empty panel and the running comment count. listClickedComment and isCommentSelected are shared
 * by the item click, the popup menu, its dismiss listener and the commit path, so the order in
 * which they are set and cleared matters. On leaving, the adjusted count and list position are
 * returned to the caller.
 */
package com.zalneno.smw.sdk.widget.question_channel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.agent.VoiceInformationAgent;
import com.zalneno.dfh_sdk.manager.base.AgentElements;
import com.zalneno.smw.serveragent.BaseAgent.AgentCallback;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy.reGetaccessTicketCallback;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshListView;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceRelativeLayout;
import com.zalneno.smw.http.proxy.PointProxy;
import com.zalneno.smw.sdk.widget.question_channel.adapter.T1001VoiceInfoArticleCommentListAdapter;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.Comment2FormVo;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentChild;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001CommentListItem;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.CommentUser;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001CommitCommentResult;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class T1001VoiceInfoArticleCommentPullListActivity extends Activity {
	
	/**
	 * Action code handed to PointProxy.productPoint after a comment is posted; it is passed
	 * through as is.
	 */
	private final String COMMIT_COMMENT = "APP0000000001001";
	
	private Dialog progressDialog = null;
	
	/**
	 * Message codes for the handler. UPDATE_COMMENT_LIST_MSG is 0, which is also the value passed
	 * as 'what' to makeArticleDetailCommentListRquest, so list results land in the list-update
	 * branch.
	 */
	private static final int UPDATE_COMMENT_LIST_MSG = 0;
	private static final int DELETE_COMMENT_LIST_MSG = 1;
	private static final int COMMIT_COMMENT_LIST_MSG = 2;
	
	/**
	 * Number of comments requested per page; it is sent to the server as a string next to the
	 * commentIndex offset.
	 */
	private static final int PAGE_SIZE = 10;
	
	/**
	 * Anchor view for showAtLocation when the comment popup is opened.
	 */
	private View detailRoorView = null;
	
	private Gson gson = new Gson();
	
	private LinearLayout no_more_data_panel;
	
	/**
	 * Root comment passed in through the intent. After the first page loads, the screen opens a
	 * reply to it; it is cleared when a commit result is handled.
	 */
	private Comment2FormVo selectedComment =null;// 根评论
	
	private VoiceInformationAgent voiceInformationAgent = new VoiceInformationAgent();
	
	private PopupWindow comentPopup = null;
	private String articleId = null;// 新咨文章详情id
	/**
	 * Comment total from the intent, or -1 when the extra is missing or not a number. Only a value
	 * of 0 or more is adjusted on delete or commit and returned to the caller; e.g. "5" becomes 5,
	 * one delete makes it 4, and back returns "4".
	 */
	private int commentCountInt = -1;
	/**
	 * Offset of the next page to request. It is reset to 0 on pull-down and grows by each
	 * non-empty page's size, so a pull-up after a first page of 10 asks from offset 10.
	 */
	private int commentIndex;
	
	//ui
	private PullToRefreshListView commentPullView;
	private T1001VoiceInfoArticleCommentListAdapter commentListAdapter = null;

	// 发表聊天信息
	private String chat_context;

	/**
	 * Input bar container holding the emoji panel; its window bounds decide in isHideInput whether
	 * a tap dismisses the keyboard.
	 */
	private FaceRelativeLayout faceRelativeLayout = null;
	/**
	 * Focus target used to pull focus off the edit box after the keyboard is hidden.
	 */
	private TextView tvDelevertop;
	private TextView chatBunSend;
	private EditText chatEditInput;
	
	//评论弹出菜单中的回复/删除按钮
	private TextView commentPopuoReplyDeleteTV = null;
	
	/**
	 * Null means the next send posts a new root comment; non-null makes it a reply, and it is the
	 * delete target while the popup's delete action runs.
	 */
	private T1001CommentListItem listClickedComment = null;//回复的评论
	
    /**
     * One-shot flag set just before the popup is dismissed by a reply or delete action. The
     * dismiss listener consumes it and keeps listClickedComment; without it, the dismiss clears
     * the target and resets the hint.
     */
    private boolean isCommentSelected = false;

	/**
	 * List position from the caller, echoed back in the result only when it is 0 or more.
	 */
	private int position = -1;
	
	/**
	 * Created without an explicit Looper, so it handles messages on the thread that builds the
	 * activity; list, delete and commit results all reach the views through here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			
			case UPDATE_COMMENT_LIST_MSG:
				boolean isSuccess = msg.getData().getBoolean("isSuccess", false);
				if (isSuccess) {
					if (msg.obj != null) {
						List<Comment2FormVo> formVoList = (List<Comment2FormVo>) msg.obj;
						if (formVoList.size() > 0) {
							// First page: replace the list contents. If a comment was passed in,
							// open a reply to it. When the loaded page does not contain it, it is
							// appended first so that findItemByComment can return its row.
							if(commentIndex == 0){
								commentListAdapter.setComment2FormVoList(formVoList);
								if(selectedComment != null && (listClickedComment = commentListAdapter.findItemByComment(selectedComment)) != null){
									executSubRepleyChat();
								}else if(selectedComment != null){
									commentListAdapter.addComment2FormVo(selectedComment);
									commentListAdapter.notifyDataSetChanged();
									listClickedComment = commentListAdapter.findItemByComment(selectedComment);
									executSubRepleyChat();
								}
								commentListAdapter.notifyDataSetChanged();
							}else{
								// Later pages are merged; when the adapter reports false, the
								// end-of-list toast is shown instead of a redraw.
								if (commentListAdapter.addComment2FormVoListAndRemove(formVoList)) {
									commentListAdapter.notifyDataSetChanged();
								} else {
									Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "没有更多的评论了", Toast.LENGTH_LONG).show();
								}
							}
							// Advance the offset by what the server returned, even when the merge
							// added nothing.
							commentIndex += formVoList.size();
						} else {
							// An empty first page shows the empty panel; an empty later page only
							// means the end was reached.
							if (commentIndex == 0) {
								no_more_data_panel.setVisibility(View.VISIBLE);
							} else {
								no_more_data_panel.setVisibility(View.INVISIBLE);
								Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "没有更多的评论了", Toast.LENGTH_LONG).show();
							}
						}
					} else {
						Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "获取评论列表失败", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "获取评论列表失败", Toast.LENGTH_LONG).show();
				}
				// Stop the refresh indicator whichever branch ran, including for the initial load
				// that no pull started.
				commentPullView.onRefreshComplete();
				break;
			case DELETE_COMMENT_LIST_MSG:
				// Also dismisses the progress dialog opened by the delete confirmation.
				comentPopup.dismiss();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				boolean isDeleteSuccess = msg.getData().getBoolean("isSuccess", false);
				if (isDeleteSuccess) {
					// removeItem uses listClickedComment, which survived the popup dismissal
					// because isCommentSelected was set first. The empty panel then follows
					// whether any comments remain.
					if (commentListAdapter.removeItem(listClickedComment)) {
						commentListAdapter.notifyDataSetChanged();
						if (commentListAdapter.getComment2FormVoList().size() > 0) {
							no_more_data_panel.setVisibility(View.INVISIBLE);
						} else {
							no_more_data_panel.setVisibility(View.VISIBLE);
						}
					}
					if (commentCountInt >= 0) {
						commentCountInt--;
					}
				} else {
					Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "评论删除失败，请稍后重试", Toast.LENGTH_LONG).show();
				}
				// Clear the delete target and flag whatever the outcome, so the next send is a new
				// comment.
				commentPullView.onRefreshComplete();
				isCommentSelected = false;
				listClickedComment = null;
				break;
			case COMMIT_COMMENT_LIST_MSG:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				boolean isCommitSuccess = msg.getData().getBoolean("isSuccess", false);
				if (isCommitSuccess) {
					// A posted comment means the list is no longer empty; the input is cleared and
					// the default hint restored.
					no_more_data_panel.setVisibility(View.INVISIBLE);
					chatEditInput.setText("");
					chatEditInput.setHint("发表您的意见吧");
					// 发表评论后获取积分
					PointProxy.getInstance(T1001VoiceInfoArticleCommentPullListActivity.this).productPoint(COMMIT_COMMENT,new PointProxy.DefaultRequestPointsCallback() {
	                    @Override
	                    public void onSuccess(String result) {
	                    	 // The points result is shown with the success message; runOnUiThread
	                    	 // keeps the dialog on the UI thread whichever thread calls back.
	                    	 Log.d("Point", "VoiceInfoArticleCommentPullListActivity-points = " + result);
	                        final String points = result;
	                        runOnUiThread(new Runnable() {
	                            @Override
	                            public void run() {
	                             DialogUtil.imgtoast(T1001VoiceInfoArticleCommentPullListActivity.this, "发布评论成功", points);
	                            }
	                        });
	                    }

	                    @Override
	                    public void onFail(String errorCode, String errorMsg) {
	                    	 // A failed points request still reports the comment as posted,
	                    	 // because the comment itself already succeeded.
	                    	 Log.d("Point", "VoiceInfoArticleCommentPullListActivity-rtnCode = " + errorCode + " rtnMsg = " + errorMsg);
	                        runOnUiThread(new Runnable() {
	                            @Override
	                            public void run() {
	                             Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "发布评论成功", Toast.LENGTH_LONG).show();
	                            }
	                        });
	                    }
					});
					// msg.obj is the item built in makeCommitComentRequest, now carrying the
					// server-assigned id. addCommitItemFirst puts it at the top, and the list
					// redraws only when that returns true.
					T1001CommentListItem commentItem = (T1001CommentListItem) msg.obj;
					if(commentListAdapter.addCommitItemFirst(commentItem)){
						commentListAdapter.notifyDataSetChanged();
					}
					hidenFaceLayout();
					if(commentCountInt >= 0 ){
						commentCountInt++;
					}
				}else {
					Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "评论提交失败，请稍后重试", Toast.LENGTH_LONG).show();
				}
				commentPullView.onRefreshComplete();
				// The intent comment and the reply target are cleared after any commit result, so
				// later sends start as new root comments.
				selectedComment = null;
				listClickedComment = null;
				break;
			}
		}
	};
	
	/**
	 * Text is cleared first so the TextWatcher switches the send button to its empty state; then
	 * the emoji panel and keyboard close.
	 */
	private void hidenFaceLayout() {
		chatEditInput.setText("");
		faceRelativeLayout.hideFaceView();
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);            	        	           
		imm.hideSoftInputFromWindow(chatEditInput.getWindowToken(), 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Halts the shared image loader before this screen builds its views.
		ImageLoader.getInstance().stop();
		
		setContentView(ResUtil.getResofR(this).getLayout("t1001_voice_information_comment_pull2fresh_layout"));

		detailRoorView = findViewById(ResUtil.getResofR(this).getId("detail_root_view"));
		no_more_data_panel = (LinearLayout) findViewById(ResUtil.getResofR(this).getId("no_more_data_panel"));
		// articleId is required; without it the activity finishes at once.
		articleId = getIntent().getStringExtra("articleId");
		position = getIntent().getIntExtra("position", -1);
		// commentCount arrives as a string; a missing or non-numeric value makes parseInt throw
		// and is recorded as -1.
		String commentCount = getIntent().getStringExtra("commentCount");

		try {
			commentCountInt = Integer.parseInt(commentCount);
		} catch (Exception e) {
			commentCountInt = -1;
			e.printStackTrace();
		}

		selectedComment = (Comment2FormVo) getIntent().getSerializableExtra("selectedComment");
		
		// Init order matters: the input bar, list and popup must exist before the first request,
		// because the handler touches chatEditInput, commentListAdapter, commentPullView and the
		// popup.
		if (articleId != null) {
			initChatInputBar();// 聊天输入初始化
			initPull2RefreshListView();
			initTitleBar();
			initCommentPopupWindow();
			if (CommonUtil.isNetworkAvailable(T1001VoiceInfoArticleCommentPullListActivity.this)) {
				makeArticleDetailCommentListRquest(articleId, 0);
			} else {
				Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "网络不可用", Toast.LENGTH_LONG).show();
			}
		} else {
			// super.finish() runs with no setResult, so the caller gets no count or position back.
			super.finish();
		}
	}
	
	/**
	 * 初始化评论列表的弹出上下文菜单
	 */
	private void initCommentPopupWindow() {
		View contentView = getLayoutInflater().inflate(ResUtil.getResofR(this).getLayout("t1001_voice_information_detail_comment_popup"), null);
		
		// The same TextView serves as reply or delete; its text and click listener are swapped on
		// every item click.
		commentPopuoReplyDeleteTV = (TextView) contentView.findViewById(ResUtil.getResofR(this).getId("reply_delete_tv"));
		TextView canselTV = (TextView) contentView.findViewById(ResUtil.getResofR(this).getId("cansel_tv"));
		
		// Cancel clears the target before dismissing, so the dismiss listener then also resets the
		// hint.
		canselTV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				isCommentSelected = false;
				listClickedComment = null;
				comentPopup.dismiss();
			}
		});
		
		// Focusable popup as wide as the parent; the background drawable lets it close on outside
		// touches and back press.
		comentPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		comentPopup.setBackgroundDrawable(new PaintDrawable(0));
		
		comentPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Undo the dimming from openCommentPopup. Then either consume the one-shot flag
				// for a reply or delete in progress, or drop the selection.
				if (comentPopup != null) {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					if (isCommentSelected) {
						isCommentSelected = false;
					} else {
						listClickedComment = null;
						chatEditInput.setHint("发表您的意见吧");
					}
				}
			}
		});
	}
	
	private void initTitleBar() {
		// Tapping the title bar abandons any reply target and resets the hint.
		findViewById(ResUtil.getResofR(this).getId("title_bar")).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isCommentSelected = false;
				listClickedComment = null;
				chatEditInput.setHint("发表您的意见吧");
			}
		});
		ImageButton backBtn = (ImageButton) findViewById(ResUtil.getResofR(this).getId("back_ib"));
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same result as onBackPressed: the count is sent as a string, and each extra only
				// when it is 0 or more.
				Intent intent = new Intent();
				if (commentCountInt >= 0) {
					intent.putExtra("commentCount", commentCountInt + "");
				}
				if (position >= 0) {
					intent.putExtra("position", position);
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	/**
	 * 初始化评论列表
	 */
	private void initPull2RefreshListView() {
		// 下拉刷新
		commentPullView = (PullToRefreshListView) findViewById(ResUtil.getResofR(this).getId("pull_refresh_list"));
		// BOTH enables pull-down, which reloads from offset 0, and pull-up, which fetches the next
		// page.
		commentPullView.setMode(Mode.BOTH);

		ListView actualListView = commentPullView.getRefreshableView();
		
		// 要隐藏listview的Divider
		actualListView.setDivider(null);

		commentListAdapter = new T1001VoiceInfoArticleCommentListAdapter(this);

		commentPullView.setAdapter(commentListAdapter);

		actualListView.setDivider(null);
		actualListView.setFadingEdgeLength(0);
		
		commentPullView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (CommonUtil.isNetworkAvailable(T1001VoiceInfoArticleCommentPullListActivity.this)) {
					String label = DateUtil.now_MM_dd_HH_mm_ss();
					// 显示最后刷新时间
					refreshView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
					// Reset the offset before requesting so the handler takes the first-page
					// branch and replaces the list.
					commentIndex = 0;
					makeArticleDetailCommentListRquest(articleId, 0);
				} else {
					Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "网络不可用", Toast.LENGTH_LONG).show();
					// Offline: stop the indicator here, since no result message will arrive.
					refreshView.onRefreshComplete();
				}

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (CommonUtil.isNetworkAvailable(T1001VoiceInfoArticleCommentPullListActivity.this)) {
					// commentIndex is kept, so the request asks for the page after those already
					// loaded.
					makeArticleDetailCommentListRquest(articleId, 0);
				} else {
					Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "网络不可用", Toast.LENGTH_LONG).show();
					refreshView.onRefreshComplete();
				}

			}

		});
		
		commentPullView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adater, View view, int index, long id) {
				// The item comes from the adapter the AdapterView holds, indexed by the clicked
				// row; any row whose item is not a comment item is ignored.
				Object obj = adater.getAdapter().getItem(index);
				if (obj != null && obj instanceof T1001CommentListItem) {
					// Stored before the login check, so it stays set when the login screen is
					// opened.
					listClickedComment = (T1001CommentListItem) obj;
					UserModel currentUser = AccountsDbAdapter.getInstance(T1001VoiceInfoArticleCommentPullListActivity.this).getActiveAccount();
					if (currentUser != null) {
						String currentUserId = currentUser.getmUserid();
						String replayUserId;
						// A child reply's author is in its CommentUser, while a root comment
						// carries the user id itself.
						if (listClickedComment.isChildItem()) {
							replayUserId = listClickedComment.getCommentChild().getCommentUser().getUserId();
						} else {
							replayUserId = listClickedComment.getComment().getUserId();
						}
						// Own comment offers delete; anyone else's offers reply. The listener is
						// replaced each time because the popup is reused.
						if (currentUserId.equals(replayUserId)) {
							commentPopuoReplyDeleteTV.setText("删除");
							commentPopuoReplyDeleteTV.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									DialogUtil.showAlertDialog(T1001VoiceInfoArticleCommentPullListActivity.this, "删除的评论将在评论列表中消失，确定删除吗？", "确定", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Set before dismissing so the dismiss listener keeps
											// listClickedComment for the delete result handler.
											isCommentSelected = true;
											if (CommonUtil.isNetworkAvailable(T1001VoiceInfoArticleCommentPullListActivity.this)) {
												progressDialog = DialogUtil.showProgress(T1001VoiceInfoArticleCommentPullListActivity.this, "删除中");
												
												// A child reply is deleted by its own id, a root
												// comment by the root's id.
												if (listClickedComment.isChildItem()) {
													makeDeleteCommentRquest(listClickedComment.getCommentChild().getId());
												} else {
													makeDeleteCommentRquest(listClickedComment.getComment().getId());
												}
												comentPopup.dismiss();
											} else {
												Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "网络不可用", Toast.LENGTH_LONG).show();
											}
										}
									}, "取消", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											comentPopup.dismiss();
										}
									});
								}
							});
						} else {
							commentPopuoReplyDeleteTV.setText("回复");
							commentPopuoReplyDeleteTV.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Set before dismissing so the reply target survives the
									// dismiss listener and is used by executSubRepleyChat and,
									// later, by the commit.
									isCommentSelected = true;
									comentPopup.dismiss();
									executSubRepleyChat();
								}
							});
						}
						openCommentPopup();
					} else {
						// Not logged in: open login instead of the popup.
						Intent intent = new Intent(T1001VoiceInfoArticleCommentPullListActivity.this, LoginActivity.class);
						intent.putExtra("TO_LOGIN", true);
						startActivity(intent);
					}
				}
			}
					
		});
		
	}
	
	/**
	 * 回复聊天处理
	 */
	private void executSubRepleyChat() {
		// 新咨评论回复列表内容的字符串
		String subReplyHint = null;
		// Requires listClickedComment to be set. For a comment by nickname "A", the hint becomes
		// "回复 A :".
		if (listClickedComment.isChildItem()) {
			subReplyHint = "回复 " + listClickedComment.getCommentChild().getCommentUser().getNickname();
		} else {
			subReplyHint = "回复 " + listClickedComment.getComment().getNickname();
		}
		// 设置“回复 xxx：”
		subReplyHint += " :";
		// Clears the text so the hint shows, then focuses the box and forces the keyboard up.
		chatEditInput.setText("");
		chatEditInput.setHint(subReplyHint);
		chatEditInput.requestFocus();//点回复 默认一开始呼出输入键盘;
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 显示软键盘,SHOW_FORCED
		inputManager.showSoftInput(chatEditInput, InputMethodManager.SHOW_FORCED);
	}
	
	private void makeDeleteCommentRquest(final String commentId) {
		// A success posts the deleted id as msg.obj. The failure paths here, including a parse
		// exception, post false with null so the handler can show the error and close the dialog.
		voiceInformationAgent.deleteVoiceInfoArticlComment(new AgentCallback() {
			
			@Override
			public void onObjectReceived(int status_code, JSONObject jsonObj) {
				boolean isSuccess = false;
				// Success needs HTTP 200, a JSON body, the expected return code in the head, and a
				// body equal to "success" ignoring case.
				if (status_code == 200) {
					if (jsonObj != null) {
						JSONObject headObj = jsonObj.optJSONObject(AgentElements.HEAD);
						String rtnCode = headObj.optString(AgentElements.RTNCODE);
						if (rtnCode.equalsIgnoreCase("000000")) {
							String bodyResut = jsonObj.optString(AgentElements.BODY);
							try{
								if ("success".equalsIgnoreCase(bodyResut)) {
									isSuccess = true;
									sendResultMessage(DELETE_COMMENT_LIST_MSG, true, commentId);
								}else{
									sendResultMessage(DELETE_COMMENT_LIST_MSG, isSuccess, null);
								}
							}catch(Exception ex){
								sendResultMessage(DELETE_COMMENT_LIST_MSG, isSuccess, null);
								ex.printStackTrace();
							}
						}else{
							sendResultMessage(DELETE_COMMENT_LIST_MSG, isSuccess, null);
						}
					}else{
						sendResultMessage(DELETE_COMMENT_LIST_MSG, isSuccess, null);
					}
				} else {
					sendResultMessage(DELETE_COMMENT_LIST_MSG, isSuccess, null);
				}
			}
		}, commentId);
	}

	/**
	 * 初始化聊天界面
	 */
	private void initChatInputBar() {
		faceRelativeLayout = (FaceRelativeLayout) findViewById(ResUtil.getResofR(this).getId("chat_input_layout"));
		tvDelevertop = (TextView) findViewById(ResUtil.getResofR(this).getId("view1"));
		chatBunSend = (TextView) findViewById(ResUtil.getResofR(this).getId("chat_btn_send"));
		// The TextWatcher and onResume keep the button's clickability and background in step with
		// whether the box has text.
		chatBunSend.setClickable(false);
		chatEditInput = (EditText) findViewById(ResUtil.getResofR(this).getId("chat_edit_input"));
				
				
		chatEditInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (chatEditInput.getText().length() > 0) {
					chatBunSend.setClickable(true);
					chatBunSend.setBackgroundResource(ResUtil.getResofR(T1001VoiceInfoArticleCommentPullListActivity.this).getDrawable("btn_login"));
				} else {
					chatBunSend.setClickable(false);
					chatBunSend.setBackgroundResource(ResUtil.getResofR(T1001VoiceInfoArticleCommentPullListActivity.this).getDrawable("btn_login_disable"));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		chatEditInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the box closes the emoji panel and toggles the soft keyboard.
				if (hasFocus) {
					faceRelativeLayout.hideFaceView();
					InputMethodManager imm = (InputMethodManager) chatEditInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}
		});

		chatBunSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtil.hideSoftInput(T1001VoiceInfoArticleCommentPullListActivity.this, chatEditInput);
				String commitContent = chatEditInput.getText().toString();
				// Limits apply to the emoji-filtered text. More than 1000 characters is refused,
				// and text that was non-empty but made only of emoji is refused as empty.
				String _commitContent = CommonUtil.filterEmoji(commitContent);
				int length = _commitContent.length();
				if (length > 1000) {
					Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "您最多可输入1000字", Toast.LENGTH_SHORT).show();
				} else if (commitContent.length()>0 && length == 0) {
					Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					
					// Kept in a field because the commit runs later, after the asynchronous ticket
					// refresh.
					chat_context = _commitContent;
					// 当前网络是否可用
					if (CommonUtil.isNetworkAvailable(T1001VoiceInfoArticleCommentPullListActivity.this)) {
						// 提交评论请求 需要token签名
						// 提交数据之前验证当前登录用户是否存在
						if (AccountsDbAdapter.getInstance(T1001VoiceInfoArticleCommentPullListActivity.this).getActiveAccount() != null) {
							// The token refresh must come first; makeCommitComentRequest runs only
							// from its success callback. listClickedComment is left as is so the
							// commit still knows the reply target.
							refreshToken();
							isCommentSelected = false;
							chatEditInput.setHint("发表您的意见吧");
						} else { // 用户未登录，跳转到登录界面
							Intent intent = new Intent(T1001VoiceInfoArticleCommentPullListActivity.this, LoginActivity.class);
							intent.putExtra("TO_LOGIN", true);
							startActivity(intent);
						}

					} else {
						Toast.makeText(T1001VoiceInfoArticleCommentPullListActivity.this, "网络不可用", Toast.LENGTH_LONG).show();
					}
				}
			}

		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-sync the send button on return, since the TextWatcher only reacts to edits.
		if (chatEditInput.getText().length() > 0) {
			chatBunSend.setClickable(true);
			chatBunSend.setBackgroundResource(ResUtil.getResofR(this).getDrawable("btn_login"));
		} else {
			chatBunSend.setClickable(false);
			chatBunSend.setBackgroundResource(ResUtil.getResofR(this).getDrawable("btn_login_disable"));
		}
	}
	
	private void openCommentPopup() {
		// Dim the window behind the popup; onDismiss restores alpha to 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
		comentPopup.setOutsideTouchable(true);
		
		comentPopup.showAtLocation(detailRoorView, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
	}

	private void makeArticleDetailCommentListRquest(String articleId, final int what) {
		// Parses the body as a list of Comment2FormVo and posts it under 'what'; a null parse or
		// an exception posts failure. commentIndex is read when the request is built and gives the
		// offset, PAGE_SIZE the count, and the remaining arguments are fixed values.
		voiceInformationAgent.getVoiceInfoArticlCommentList(new AgentCallback() {
			
			@Override
			public void onObjectReceived(int status_code, JSONObject jsonObj) {
				boolean isSuccess = false;
				if (status_code == 200 ) {
					if (jsonObj != null) {
						JSONObject headObj = jsonObj.optJSONObject(AgentElements.HEAD);
						String rtnCode = headObj.optString(AgentElements.RTNCODE);
						if (rtnCode.equalsIgnoreCase("000000")) {
							String bodyResut = jsonObj.optString(AgentElements.BODY);
							try {
								List<Comment2FormVo> formVoList = gson.fromJson(bodyResut, new TypeToken<List<Comment2FormVo>>(){}.getType());
								if (formVoList != null){
									isSuccess = true;
									sendResultMessage(what, isSuccess, formVoList);
								}else{
									sendResultMessage(what, isSuccess, null);
								}
							} catch(Exception ex) {
								sendResultMessage(what, isSuccess, null);
								ex.printStackTrace();
							}
						}else{
							sendResultMessage(what, isSuccess, null);
						}
					}else{
						sendResultMessage(what, isSuccess, null);
					}
				}else{
					sendResultMessage(what, isSuccess, null);
				}
				
			}
		}, articleId, commentIndex + "", PAGE_SIZE + "", "0", Integer.MAX_VALUE + "", "1");
	}
	
	/**
	 * A null isSuccess attaches no bundle, and the handler then reads the default false.
	 */
	private void sendResultMessage(int what, Boolean isSuccess, Object obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		if (isSuccess != null) {
			Bundle data = new Bundle();
			data.putBoolean("isSuccess", isSuccess);
			msg.setData(data);
		}
		handler.sendMessage(msg);
	}
	

	@Override
	public void onBackPressed() {
		// When hideFaceView returns true, the press is consumed and the screen stays open.
		if (faceRelativeLayout.hideFaceView()) {
			return;
		} else {
			Intent intent = new Intent();
			if (commentCountInt >= 0) {
				intent.putExtra("commentCount", commentCountInt + "");
			}
			if (position >= 0) {
				intent.putExtra("position", position);
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	// token刷新
	private String mAccount;// 用户登录的账号保存，用户验证token的时候使用
	/**
	 * When the stored ticket is empty nothing happens: no request is made and no result message is
	 * posted.
	 */
	private void refreshToken() {
		// 刷新动态密码token,调用重新获得动态密码Token接口，验证成功后提交评论
		String accessTicket = SpUtils.getStringToSp((Context) this, CachConstants.CURRENT_ACCESS_TICKET);
		if (!accessTicket.isEmpty()) {
			AccessTicketProxy.getInstance(this).reGetaccessTicket(accessTicket, new reGetaccessTicketCallback() {

				@Override
				public void onFailed(int errorCode) {
					// Numeric failure: report the send as failed so the handler shows the error
					// toast.
					sendResultMessage(COMMIT_COMMENT_LIST_MSG, false, null);
				}

				@Override
				public void onSuccess(String errorCode) {
					// The only path that actually submits the comment.
					makeCommitComentRequest();
				}

				@Override
				public void onFailed(String errorCode) {
					// This error code is handled by logging the user out: the account is marked
					// inactive, the stored ticket is removed and the login screen is opened. Other
					// failure codes report the send as failed.
					if (errorCode.equalsIgnoreCase("900902")) {

						UserModel user = AccountsDbAdapter.getInstance(T1001VoiceInfoArticleCommentPullListActivity.this).getActiveAccount();
						if (user != null) {
							mAccount = user.getmUserid();
							AccountsDbAdapter.getInstance(T1001VoiceInfoArticleCommentPullListActivity.this).setUserActiveStatus(mAccount, false);
						}

						SpUtils.remove(T1001VoiceInfoArticleCommentPullListActivity.this.getApplicationContext(), CachConstants.CURRENT_ACCESS_TICKET);// 清除动态密码
						Intent intent = new Intent(T1001VoiceInfoArticleCommentPullListActivity.this, LoginActivity.class);
						intent.putExtra("TO_LOGIN", true);
						startActivity(intent);
					} else {
						sendResultMessage(COMMIT_COMMENT_LIST_MSG, false, null);
					}
				}
			});
		}
	}
	
	
	/**
	 * Carries the item built for the commit so the server's new comment id can be written into it
	 * before it reaches the handler.
	 */
	private class VoiceInfoCommitCommentCallback implements AgentCallback {

		private T1001CommentListItem commentForm = null;

		public VoiceInfoCommitCommentCallback(T1001CommentListItem commentForm) {
			this.commentForm = commentForm;
		}

		@Override
		public void onObjectReceived(int status_code, JSONObject jsonObj) {
			boolean isSuccess = false;
			if (status_code == 200) {// 提交数据成功
				if (jsonObj != null) {
					JSONObject headObj = jsonObj.optJSONObject(AgentElements.HEAD);
					String rtnCode = headObj.optString(AgentElements.RTNCODE);
					if (rtnCode.equalsIgnoreCase("000000")) {
						String dataStr = jsonObj.optString(AgentElements.BODY);
						try {
							T1001CommitCommentResult commitResult = gson.fromJson(dataStr, T1001CommitCommentResult.class);
							// Success needs the parsed result field to equal "success" exactly;
							// this check is case-sensitive, unlike the delete check.
							if (commitResult != null && "success".equals(commitResult.getResult())) {
								isSuccess = true;
								
								//更新评论id
								Comment2FormVo root = commentForm.getCommitRoot();
								if (root != null) {
									root.setId(commitResult.getCommentId());
								} else {
									CommentChild commentChild = commentForm.getCommitChild();
									if (commentChild != null) {
										commentChild.setId(commitResult.getCommentId());
									}
								}
								sendResultMessage(COMMIT_COMMENT_LIST_MSG, isSuccess, commentForm);
							}else{
								sendResultMessage(COMMIT_COMMENT_LIST_MSG, isSuccess, null);
							}
						}catch(Exception ex){
							sendResultMessage(COMMIT_COMMENT_LIST_MSG, isSuccess, null);
							ex.printStackTrace();
						}
					}else{
						sendResultMessage(COMMIT_COMMENT_LIST_MSG, isSuccess, null);
					}
				}else{
					sendResultMessage(COMMIT_COMMENT_LIST_MSG, isSuccess, null);
				}
			} else {// 提交数据失败
				sendResultMessage(COMMIT_COMMENT_LIST_MSG, isSuccess, null);
			}
		}

	}
	
	/**
	 * Builds the request parameters and a local copy of the comment for immediate display. With no
	 * target it posts a root comment with parent "0". A child target replies under
	 * getRepleyParentsId with isRootReply "1". A root target replies under the root's id with
	 * isRootReply "0".
	 */
	private void makeCommitComentRequest() {
		String accessTicket = SpUtils.getStringToSp((Context) this, CachConstants.CURRENT_ACCESS_TICKET);
		// In the reply cases this is the clicked list item itself, and setCommitChild changes it
		// in place.
		T1001CommentListItem commentForm = listClickedComment;
		// Assumes an active account; the send handler checked for one before the token refresh.
		UserModel currentUser = AccountsDbAdapter.getInstance(this).getActiveAccount();
		
		String name = currentUser.getmNickname();
		String userId = currentUser.getmUserid();
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(AgentElements.VOICE_INFO_COMMENT_CONTENT, this.chat_context);
		params.put(AgentElements.VOICE_INFO_COMMENT_ARTICLEID, articleId);
		params.put(AgentElements.VOICE_INFO_COMMENT_TOKEN, accessTicket);
		params.put(AgentElements.VOICE_INFO_COMMENT_NAME, name);
		if (commentForm == null) {
			params.put(AgentElements.VOICE_INFO_COMMENT_PARENTID, "0");
			params.put(AgentElements.VOICE_INFO_COMMENT_TO_USERID, "");
			params.put(AgentElements.VOICE_INFO_COMMENT_TO_NICKNAME, "");
			params.put(AgentElements.VOICE_INFO_COMMENT_ISROOTREPLY, "0");
			
			Comment2FormVo root = new Comment2FormVo();
			// Marked temporary and stamped with the device's current time.
			root.setTemp(true);
			root.setArticleId(articleId);
			root.setContent(chat_context);
			root.setCreateTime(DateUtil.dateToStr_yyyy_MM_dd_HH_mm_ss(new Date()));
			root.setNickname(name);
			root.setUserId(userId);
			
			commentForm = new T1001CommentListItem();
			commentForm.setCommitRoot(root);
			
		} else {
			if (commentForm.isChildItem()) {
				String commentUserId = commentForm.getCommentChild().getCommentUser().getUserId();
				String commentUserName = commentForm.getCommentChild().getCommentUser().getNickname();
				params.put(AgentElements.VOICE_INFO_COMMENT_PARENTID, commentForm.getRepleyParentsId());
				params.put(AgentElements.VOICE_INFO_COMMENT_TO_USERID, commentUserId);
				params.put(AgentElements.VOICE_INFO_COMMENT_TO_NICKNAME, commentUserName);
				params.put(AgentElements.VOICE_INFO_COMMENT_ISROOTREPLY, "1");
				
				CommentChild child = new CommentChild();
				child.setArticleId(articleId);
				child.setCommentUser(new CommentUser(userId, name));
				child.setContent(chat_context);
				child.setCreateTime(DateUtil.dateToStr_yyyy_MM_dd_HH_mm_ss(new Date()));
				child.setToCommentUser(new CommentUser(commentUserId, commentUserName));
				child.setIsRootReply("1");
				
				commentForm.setCommitChild(child);
			}else{
				String commentUserId = commentForm.getComment().getUserId();
				String commentUserName = commentForm.getComment().getNickname();
				params.put(AgentElements.VOICE_INFO_COMMENT_PARENTID, commentForm.getComment().getId());
				params.put(AgentElements.VOICE_INFO_COMMENT_TO_USERID, commentUserId);
				params.put(AgentElements.VOICE_INFO_COMMENT_TO_NICKNAME, commentUserName);
				params.put(AgentElements.VOICE_INFO_COMMENT_ISROOTREPLY, "0");
				
				CommentChild child = new CommentChild();
				child.setArticleId(articleId);
				child.setCommentUser(new CommentUser(userId, name));
				child.setContent(chat_context);
				child.setCreateTime(DateUtil.dateToStr_yyyy_MM_dd_HH_mm_ss(new Date()));
				child.setToCommentUser(new CommentUser(commentUserId, commentUserName));
				child.setIsRootReply("0");
				
				commentForm.setCommitChild(child);
			}
		}
		
		// The city code is sent under both keys.
		params.put("cityCode", CityConfig.getCityCode());
		params.put("v_code", CityConfig.getCityCode());
		
		VoiceInfoCommitCommentCallback callback = new VoiceInfoCommitCommentCallback(commentForm);
		// The dialog opened here is dismissed in the COMMIT_COMMENT_LIST_MSG branch.
		progressDialog = DialogUtil.showProgress(T1001VoiceInfoArticleCommentPullListActivity.this, "提交中");
		voiceInformationAgent.commitVoiceInfoArticlComment(callback, params);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a tap outside the input bar while the edit box has focus, the keyboard is hidden and
		// focus moved away. The tap is consumed, so it does not reach the view beneath.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isHideInput(v, ev)) {
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					HideSoftInput(v.getWindowToken());
					chatEditInput.setHint("发表您的意见吧");
					tvDelevertop.requestFocus();
					return true;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 判定是否需要隐藏
	private boolean isHideInput(View v, MotionEvent ev) {
		// Touch coordinates and getLocationInWindow are both window-relative, and the bounds are
		// strict. With the bar at top 1500 and height 200, y = 1600 keeps the keyboard, while y =
		// 1500 or 1400 hides it.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			faceRelativeLayout.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + faceRelativeLayout.getHeight();
			int right = left + faceRelativeLayout.getWidth();
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		// Focus not in an EditText: never hide.
		return false;
	}

	// 隐藏软键盘
	private void HideSoftInput(IBinder token) {
		// A null token skips the call.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
