/*
 * Shows the user's saved collection as a paged pull-to-refresh grid, with an edit mode for
 * removing several items at once and taps that open an item in a web view. Loading runs
 * getRemoteList, then refreshToken, which renews the stored access ticket, then queryTreasureList,
 * which fetches one page, merges its items into list through insertNewMsg and posts a result code
 * to mListHandler; the handler then updates the adapter and the empty-state panels. Removal runs
 * from the confirm dialog through refreshTokenForCancel and deleteCollection to the
 * CANCEL_COLLECTION_* messages. list, pageNo/totalPageNo, editStatus and the adapter, which is
 * created on the first non-empty page, are shared by all these paths. A 900902 error string during
 * ticket renewal deactivates the active account, clears the stored ticket and opens login.
 */
package com.zalneno.smw.ui.webView.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.common.ui.webview.utils.WebViewConstants;
import com.zalneno.dfh_sdk.manager.proxy.AccessTicketProxy;
import com.zalneno.dfh_sdk.manager.proxy.UserProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.CollectionItem;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.manager.proxy.model.request.GetCollectionListRequest;
import com.zalneno.dfh_sdk.manager.proxy.model.response.GetCollectionListResponse;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshBase;
import com.zalneno.dfh_sdk.plugin.third.pulltorefresh.library.PullToRefreshGridView;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.DialogUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.template.T1000.activity.LoginActivity;
import com.zalneno.smw.template.T1000.fragment.RealNameFragment;
import com.zalneno.smw.ui.webView.adapter.MyCollectionAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyCollectionFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Result codes posted to mListHandler by the network callbacks; each one selects one branch of
	 * handleMessage.
	 */
	private final static int GET_COLLECTION_LIST_SUCCESS = 1001;
	private final static int GET_COLLECTION_LIST_FAIL = 1002;
	private final static int NO_MORE_DATA = 1003;
	private final static int CANCEL_COLLECTION_SUCCESS = 1004;
	private final static int CANCEL_COLLECTION_FAIL = 1005;
	private PullToRefreshGridView pullGridview;
    private PopupWindow popupCollection;
    public TextView btn_select_all,btn_delete;
    private View root;
    private  View bottom_panel;
    private LinearLayout no_more_data_panel,no_network_data_panel;
    private LinearLayout shopping_panel;
    private LinearLayout llAdvice;
    /**
     * Page index sent with the next request, starting at 0; it advances only when a page returns
     * at least one item, so an empty page is asked for again on the next pull.
     */
    private	int pageNo = 0;
    /**
     * Set from the response's page number; while it is 0, queryTreasureList applies no page limit.
     */
    private	int totalPageNo = 0;
    private	int totalRecords = 0;
    private	final int pageSize = 15;
	/**
	 * Items from every loaded page, kept free of duplicate content ids by insertNewMsg and rebound
	 * to the adapter on each successful load.
	 */
	private List<CollectionItem> list = new ArrayList<CollectionItem>(); 	
	/**
	 * Created on the first non-empty page; the edit toggle does nothing while it is null, and the
	 * select-all and delete buttons sit in the popup that is only shown once it exists.
	 */
	private MyCollectionAdapter adapter = null;
	/**
	 * True while the grid is in multi-select mode; it switches item taps from opening a service to
	 * toggling selection.
	 */
	private boolean editStatus = false;
	private Gson gson =  new Gson();
	/**
	 * sDialog holds the latest confirm dialog (the delete prompt or the real-name prompt); mdialog
	 * is the deletion progress dialog that the cancel-result messages close.
	 */
	private Dialog sDialog = null,mdialog = null;
	/***
	 * 初始化生命周期methord
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		root =  inflater.inflate(ResUtil.getResofR(mContext).getLayout("my_collection_list_layout"),
				container,false);
		return root;
	}
	/***
	 * 从xml中把布局取出来放到变量中
	 */
	@Override
	protected void findView() {
		pullGridview = (PullToRefreshGridView)root.findViewById(ResUtil.getResofR(mContext).getId("pull_refresh_collection_list"));
		// The title bar wraps the fragment's view; the edit button stays invisible until a page
		// with items has loaded.
		titleView = new TitleView(getView());
		if(TextUtils.isEmpty(titleName)){
			titleName = "我的收藏";
		}
		titleView.setTitleText(titleName);
		titleView.getBtnBack().setVisibility(View.VISIBLE);
		titleView.getRightButton().setText("编辑");
		titleView.getRightButton().setVisibility(View.INVISIBLE);
        // The select-all/delete bar is a separate popup built from its own layout and shown at the
        // bottom of root only during edit mode.
        View view = getActivity().getLayoutInflater().inflate(ResUtil.getResofR(mContext).getLayout("collection_popupwindow"), null);
        popupCollection = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		btn_select_all = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId("btn_select_all"));
		btn_delete = (TextView) view.findViewById(ResUtil.getResofR(mContext).getId("btn_delete"));
        //获取数据显示loading
        showLoadingDialog();
        // no_more_data_panel marks an empty collection and no_network_data_panel marks offline;
        // the loading dialog shown above stays up until the handler or the offline branch of
        // getRemoteList dismisses it.
        no_more_data_panel = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("no_more_data_panel"));
        no_network_data_panel = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("no_network_data_panel"));
        shopping_panel = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("shopping_panel"));
        llAdvice = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("llshopping"));
        shopping_panel.setVisibility(View.GONE);
	}
	/**
	 * 事件处理
	 */
	@Override
	protected void setListener() {
		titleView.getBtnBack().setOnClickListener(this);
		titleView.getRightButton().setOnClickListener(this);
		//点击list时触发
		pullGridview.setOnItemClickListener(this);
		llAdvice.setOnClickListener(this);
		/**
		 * 刷新栏
		 */
		pullGridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			// Pull-down has no action; only pull-up loads more.
			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {

			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Pull-up fetches the next page through ticket renewal; without network the
				// refresh spinner is stopped right away.
				if(CommonUtil.isNetworkAvailable(getActivity())){
					refreshToken(true);
				}else{
					DialogUtil.toast(getActivity(), "网络不可用");
					pullGridview.onRefreshComplete();
				}
			}
		});

        // getRemoteList reads the panels and title bar found in findView, so findView must have
        // run before this point.
        btn_select_all.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        //获取数据
        getRemoteList(false);
	}

    /**
     * On back, the edit popup is dismissed; the method returns false in every case.
     */
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent key) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            popupCollection.dismiss();
        }
        return false;
    }

    @Override
	public void onClick(View view) {
		// Back closes the popup before popping the fragment back stack, so the bottom bar does not
		// outlive this screen.
		if(view == titleView.getBtnBack()){
            popupCollection.dismiss();
            getActivity().getSupportFragmentManager().popBackStack();
        } else if(view == titleView.getRightButton()){//编辑收藏
			// Leaving edit mode hides the popup and restores pull-from-end paging. Entering it
			// shows the popup, disables pulling so no page loads while items are selected, and
			// syncs the delete label with any selection the adapter still holds, because leaving
			// edit mode does not clear that selection.
			if(editStatus){
                if (adapter != null) {
                    editStatus = false;
					titleView.getRightButton().setText("编辑");
                    popupCollection.dismiss();
                    adapter.setEditStatus(editStatus);
                    adapter.notifyDataSetChanged();
					pullGridview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
			}
			else{
				 //显示底部按钮栏
	            if (adapter != null) {
	            	editStatus = true;
					titleView.getRightButton().setText("取消");
                    popupCollection.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	                adapter.setEditStatus(editStatus);
	                adapter.notifyDataSetChanged();
	                refreshDeleteButton(adapter.getSelectedList().size());
					pullGridview.setMode(PullToRefreshBase.Mode.DISABLED);
	            }
			}
        } else if(view.getId() == ResUtil.getResofR(mContext).getId("btn_select_all")){
            // The toggle depends on whether every item is already selected. With 5 items and 3
            // selected, it selects all and the label becomes 删除(5); with all 5 selected, it clears
            // them.
            if (adapter.getSelectedList().size() != adapter.getCount()) {
                btn_select_all.setText("取消全选");
                adapter.selectAllService(true);
                refreshDeleteButton(adapter.getSelectedList().size());
            } else {
                btn_select_all.setText("全选");
                adapter.selectAllService(false);
                refreshDeleteButton(0);
            }
            adapter.notifyDataSetChanged();
        } else if(view.getId() == ResUtil.getResofR(mContext).getId("btn_delete")){
        	// The request is sent only from the confirm listener, so removal starts only after at
        	// least one item was selected.
        	if (adapter.getSelectedList().size() > 0) {
        		//二次确认
				sDialog = DialogUtil.confirm(mContext, "提示", "将取消对已选中服务的收藏，确认删除吗？",
						new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								
							refreshTokenForCancel();
							}
						});
            	
        	}
        	else{
        		DialogUtil.toast(mContext, "请先选择服务");
        	}
        }

	}
	/**
	 * Renews the stored access ticket before removing items, then runs deleteCollection on the UI
	 * thread because that method opens a progress dialog. With no stored ticket, no request is
	 * made. The error string 900902 (compared ignoring case) deactivates the active account,
	 * clears the ticket and opens LoginActivity; a numeric failure is only logged, and other error
	 * strings are ignored.
	 */
	private void refreshTokenForCancel(){
		if(sDialog != null)
			sDialog.dismiss();

		String accessTicket = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
		if(!accessTicket.isEmpty()){
			AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(accessTicket, new AccessTicketProxy.reGetaccessTicketCallback() {
				@Override
				public void onSuccess(String accessticket) {
                    //更新accessticket成功之后去删除选中的收藏
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							deleteCollection();
						}
					});
				}

				@Override
				public void onFailed(int status) {
					Log.d("MyCollectionFragment", "onFailed status=" + status);
				}

				@Override
				public void onFailed(String error) {
					if (error.equalsIgnoreCase("900902")) {
						UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
						if (userModel != null) {
							String userId = userModel.getmUserid();
							AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(userId, false);
						}
						SpUtils.remove(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
						Intent intex = new Intent(getActivity(), LoginActivity.class);
						startActivity(intex);
					}
				}
			});
		}
	}
	//实际删除收藏接口
	private void deleteCollection(){
		mdialog = DialogUtil.showProgress(getActivity(), "删除中");
		// Joins the selected content ids with commas and trims the last comma: ids a and b give
		// "a,b," and then "a,b". The callbacks only post codes, so the list and dialogs are
		// changed on the handler's looper.
		StringBuffer cn = new StringBuffer();
		Iterator iterator = adapter.getSelectedList().iterator();
		while (iterator.hasNext()) {
			cn.append(iterator.next() + ",");
		}
		String contentObjectIds = cn.toString();
		UserProxy.getInstance(getActivity()).cancelCollection(contentObjectIds.substring(0, contentObjectIds.length() - 1), new UserProxy.VertifyLoginCallback(){

			@Override
			public void onSuccess(String arg0) {
				mListHandler.obtainMessage(CANCEL_COLLECTION_SUCCESS).sendToTarget();
			}
			@Override
			public void onFailed(String arg0) {
				mListHandler.obtainMessage(CANCEL_COLLECTION_FAIL).sendToTarget();
			}});
	}
	
	/**
	 * Reads the application's network flag. Online, it hides the offline panel and continues to
	 * ticket renewal; offline, it dismisses loading, hides the edit button, shows the offline
	 * panel and ends any running refresh.
	 */
	private void getRemoteList(final boolean refreshToken){
		boolean isHave = false;
		AppContext applicationContext = (AppContext)getActivity().getApplicationContext();
		isHave = applicationContext.getNetworkAvailable();
		if(isHave){
			no_network_data_panel.setVisibility(View.INVISIBLE);
			refreshToken(refreshToken);
		}else{
			dismissLoadingDialog();
			titleView.getRightButton().setVisibility(View.INVISIBLE);
			no_network_data_panel.setVisibility(View.VISIBLE);
			getLocalQuestions(pageNo);
			pullGridview.onRefreshComplete();
		}
	}
	//刷新accessticket成功后，再次获取收藏列表
	private void refreshToken(final boolean refreshToken){
		String accessTicket = SpUtils.getStringToSp(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);
		if(!accessTicket.isEmpty()){
			AccessTicketProxy.getInstance(getActivity()).reGetaccessTicket(accessTicket, new AccessTicketProxy.reGetaccessTicketCallback() {
				@Override
				public void onSuccess(String accessticket) {
                    //更新accessticket成功之后去查询全部数据
					queryTreasureList(refreshToken);
				}

				@Override
				public void onFailed(int status) {
					Log.d("MyCollectionFragment","onFailed status="+status);
					mListHandler.obtainMessage(GET_COLLECTION_LIST_FAIL).sendToTarget();
				}

				@Override
				public void onFailed(String error) {
					if(error.equalsIgnoreCase("900902")) {
						UserModel userModel = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
						if(null != userModel) {
							String userId = userModel.getmUserid();
							AccountsDbAdapter.getInstance(getActivity()).setUserActiveStatus(userId, false);
						}
						SpUtils.remove(getActivity(), CachConstants.CURRENT_ACCESS_TICKET);

						Intent intex = new Intent(getActivity(), LoginActivity.class);
						startActivity(intex);
					}
				}
			});
		}
	}

	//加载数据
	private void queryTreasureList(boolean refresh) {
		// Paging stops once pageNo passes totalPageNo. With totalPageNo 3, pages 0 to 3 are
		// requested; once pageNo reaches 4, the next pull shows the no-more-data toast instead.
		Map<String, String> map = new HashMap<String , String>(); 
		StringBuffer cn = new StringBuffer();
		//已加载页数未超过总页数（或总页数未知）时才继续查询
		if((totalPageNo > 0 && pageNo <= totalPageNo) || totalPageNo ==0){
            //查询收藏列表，查图片
            GetCollectionListRequest request = new GetCollectionListRequest();
            // The image flag 1 and the page size of 15 are sent as strings; the page number sent
            // is pageNo before it advances.
            request.setImageflag("1");
            request.setPageNo(String.valueOf(pageNo));
            request.setPageSize(String.valueOf(pageSize));
            UserProxy.getInstance(getActivity()).getCollectionList(request, new UserProxy.GetCollectionListCallback() {
                @Override
                public void onSuccess(GetCollectionListResponse response) {
                    // Every item is merged before the outcome is decided: a non-empty page
                    // advances pageNo and reports success, and an empty page reports no more data.
                    // A null response or a null result list posts nothing, so the loading dialog
                    // and the refresh spinner are left unchanged.
                    if(response != null){
                        totalPageNo = response.getPageNo();
                        totalRecords = response.getTotalRecord();
                        if(response.getResultList() != null){
                            for (CollectionItem item : response.getResultList()) {
                                insertNewMsg(item);
                            }
                            if(response.getResultList().size() > 0){
                                pageNo++;
                                mListHandler.obtainMessage(GET_COLLECTION_LIST_SUCCESS).sendToTarget();
                            }
                            else{
                                mListHandler.obtainMessage(NO_MORE_DATA).sendToTarget();
                            }
                        }
                    }
                }

                @Override
                public void onFailed(String s) {
                    mListHandler.obtainMessage(GET_COLLECTION_LIST_FAIL).sendToTarget();
                }
            });
        } else{
			DialogUtil.toast(getActivity(), "不好意思，没有更多数据了");
            pullGridview.onRefreshComplete();
        }
	}

	/**
	 * Matches on content id, ignoring case. A match has its image, name, url and description
	 * overwritten in place and keeps its position, so merging a page that is already loaded adds
	 * no rows; an item with no match is appended.
	 */
	public void insertNewMsg(CollectionItem item){
		for(CollectionItem questionInfo : list){
			if(item.getContentId().equalsIgnoreCase(questionInfo.getContentId()))
			{		//更新
				questionInfo.setContentImage(item.getContentImage());
				questionInfo.setContentName(item.getContentName());
				questionInfo.setContentUrl(item.getContentUrl());
				questionInfo.setContentDesc(item.getContentDesc());
				return ;
			}
		}	
		list.add(item);
	}
	
	/**
	 * Applies each network result to the views on the looper of the thread that constructed the
	 * fragment; the proxy callbacks only post codes here.
	 */
	public Handler mListHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// If items are already shown, an empty page only brings a toast; if none are shown,
			// the edit button and popup are hidden and the empty panel appears.
			case NO_MORE_DATA:
                dismissLoadingDialog();
                if(list != null && list.size() > 0){
                    no_more_data_panel.setVisibility(View.INVISIBLE);
                    DialogUtil.toast(getActivity(), "不好意思，没有更多数据了");
                }else{
					titleView.getRightButton().setVisibility(View.INVISIBLE);
                    popupCollection.dismiss();
                    no_more_data_panel.setVisibility(View.VISIBLE);
                }
                pullGridview.onRefreshComplete();
				break;
			// Rebinds the whole accumulated list each time, creating the adapter only once; the
			// edit button becomes visible only now that there is data.
			case GET_COLLECTION_LIST_SUCCESS:
				dismissLoadingDialog();
				if(list != null && list.size()>0){
                    if(adapter == null){
                        adapter = new MyCollectionAdapter(getActivity());
                    }
					adapter.setDataSource(list);
					pullGridview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if(titleView.getRightButton().getVisibility() == View.INVISIBLE)
                        titleView.getRightButton().setVisibility(View.VISIBLE);
                    no_more_data_panel.setVisibility(View.INVISIBLE);
				}
				else{
					titleView.getRightButton().setVisibility(View.INVISIBLE);
                    popupCollection.dismiss();
					no_more_data_panel.setVisibility(View.VISIBLE);
				}
				pullGridview.onRefreshComplete();
				break;
			case GET_COLLECTION_LIST_FAIL:
				dismissLoadingDialog();
                DialogUtil.toast(getActivity(), "服务器异常，请稍后再试！");
				pullGridview.onRefreshComplete();
				break;
			// Removes each selected id from list. The inner loop breaks right after remove because
			// continuing the for-each over the changed list would throw
			// ConcurrentModificationException. Edit mode stays on, with the selection cleared and
			// both labels reset.
			case CANCEL_COLLECTION_SUCCESS:
				if(mdialog!=null)
					mdialog.dismiss();
				//界面上删除数据
				List<String> delList = adapter.getSelectedList();
				for (String id : delList) {
					for (CollectionItem item : list) {
						if(item.getContentId().equalsIgnoreCase(id)){
							list.remove(item);
							break;
						}
					}
				}
				//调整状态
				adapter.getSelectedList().clear();
	        	refreshDeleteButton(0);
	        	DialogUtil.toast(getActivity(), "删除成功");
	        	//判断缺省页
	        	if(list != null && list.size() > 0){
                    no_more_data_panel.setVisibility(View.INVISIBLE);
                }else{
					titleView.getRightButton().setVisibility(View.INVISIBLE);
                    popupCollection.dismiss();
                    no_more_data_panel.setVisibility(View.VISIBLE);
                }
				if(adapter != null)
					adapter.notifyDataSetChanged();
					break;
			case CANCEL_COLLECTION_FAIL:
				if(mdialog!=null)
					mdialog.dismiss();
				DialogUtil.toast(getActivity(), "删除失败，请稍后重新删除");
					break;
			default:
				break;
			}
		}
	};

	@Override
	protected String statisticalPageCode() {
		return null;
	}

    @Override
    protected String statisticalPageName() {
        return null;
    }

	/**
	 * Outside edit mode, the item's access authority decides what happens. 1 opens the item
	 * directly, and 2 needs a signed-in account. 3 and 4 also need the account level to be one of
	 * 0201, 02, 0203, 0204, 0205 or 03; for any other level, a prompt offers real-name
	 * verification. Any other authority value does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 打开收藏的服务，编辑状态下选择要删除的收藏
		if(!editStatus){
			UserModel account = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
			CollectionItem serviceItem = (CollectionItem) adapter.getItem(position);
			int policy = serviceItem.getAccessAuthority();

			switch (policy) {
				case 1:
					//直接进入插件
					toPluginActivity(serviceItem);
					break;
				case 2:
					//需登录服务
					if(account == null){
						toLoginActivity();
					}
					else {
						toPluginActivity(serviceItem);
					}
					break;
				case 3:
				case 4:
					//需实名认证服务
					if(account == null){
						toLoginActivity();
					}
					else if(!account.getmLevel().equalsIgnoreCase("0201")
							&& !account.getmLevel().equalsIgnoreCase("02")
							&& !account.getmLevel().equalsIgnoreCase("0203")
							&& !account.getmLevel().equalsIgnoreCase("0204")
							&& !account.getmLevel().equalsIgnoreCase("0205")
							&& !account.getmLevel().equalsIgnoreCase("03")) {
						sDialog = DialogUtil.confirm(getActivity(),"","只有通过实名制认证的用户才能访问此服务，现在就去实名认证吗？",
								"放弃","立即去", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										toRealNameFragment();
									}
								}, new View.OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								}
						);
					}
					else {
						toPluginActivity(serviceItem);
					}
					break;
			}
		}
		else{
			// In edit mode, the adapter toggles the tapped item, then the select-all text and the
			// delete count are resynced.
			adapter.onItemClick(parent, view, position, id);
	        if (adapter.getSelectedList().size() != adapter.getCount()) {
	            btn_select_all.setText("全选");
	        } else {
	            btn_select_all.setText("取消全选");
	        }
	        refreshDeleteButton(adapter.getSelectedList().size());
		}

	}

	// to Real Name
	private void toRealNameFragment() {
        // Replaces the host container with RealNameFragment and adds it to the back stack;
        // commitAllowingStateLoss lets this run from a dialog click even after state was saved.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("settingfragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), new RealNameFragment());
        ft.commitAllowingStateLoss();
	}
	//go to login page
	private void toLoginActivity() {
		// not login, go to login page.
		Intent aintent = new Intent(getActivity(),LoginActivity.class);
		getActivity().startActivity(aintent);
	}
	/**
	 * 跳转至webview，加载具体模块
	 */
	private void toPluginActivity(CollectionItem serviceItem) {
		// The web view receives the item's url, its name as the title and its content id as the
		// service id; the two flags hide the first right button and keep the second.
		Intent aintent = new Intent(getActivity(), WebViewActivity.class);
		aintent.putExtra("url", serviceItem.getContentUrl());
		aintent.putExtra("title", serviceItem.getContentName());
		aintent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_ONE_KEY,true);
		aintent.putExtra(WebViewConstants.WV_IS_HIDE_RIGHT_TWO_KEY,false);
		aintent.putExtra(WebViewConstants.WV_SERVICE_ID_KEY,serviceItem.getContentId());
		getActivity().startActivity(aintent); 
	}
	//同步删除按钮与已选数的状态
    private void refreshDeleteButton(int count) {
        // A count of 3 gives 删除(3) and 0 gives plain 删除. The select-all label follows whether the
        // adapter's selection covers every item, so adapter must be non-null here.
        if (count > 0) {
            btn_delete.setText("删除(" + count + ")");
        } else {
            btn_delete.setText("删除");
        }

        if (adapter.getSelectedList().size() != adapter.getCount()) {
            btn_select_all.setText("全选");
        } else {
            btn_select_all.setText("取消全选");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getLocalQuestions(int startPos) {
	}
}
