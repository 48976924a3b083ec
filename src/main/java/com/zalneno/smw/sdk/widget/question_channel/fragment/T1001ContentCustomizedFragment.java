/*
 * Lets the user split a set of channels into a draggable "user" grid and an "other" grid, with the
 * set chosen by isNews (news or question) at construction. Tapping an item flies a snapshot of it
 * to the other grid. onCreateView gets the full channel list from the network when the cached copy
 * is missing or a week old, and from SharedPreferences otherwise, then posts it to mHandler. The
 * handler's fillDataByConfig call sorts the items into the two lists using the saved chosen list
 * and the saved remain ids. finish saves both lists locally, sends the chosen ids to the server
 * and tells static listeners if the user list changed. Every preference key starts with "__NEWS__"
 * or "__QUESTION__" plus the city code.
 */
package com.zalneno.smw.sdk.widget.question_channel.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.base.BaseProxy;
import com.zalneno.dfh_sdk.manager.proxy.VoiceProxy;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.dfh_sdk.widget.TitleView;
import com.zalneno.smw.sdk.widget.question_channel.activity.T1001ContentCustomizedActivty;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItem;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001ChannelItemResponse;
import com.zalneno.smw.sdk.widget.question_channel.widget.T1001DragAdapter;
import com.zalneno.smw.sdk.widget.question_channel.widget.T1001DragGrid;
import com.zalneno.smw.sdk.widget.question_channel.widget.T1001OtherAdapter;
import com.zalneno.smw.sdk.widget.question_channel.widget.T1001OtherGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class T1001ContentCustomizedFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener, T1001DragGrid.OnEditStateChangedListener {

    /**
     * 1000*60*60*24*7 = 604,800,000 ms, one week. This fits in an int and is the cache lifetime
     * that needUpdate checks against.
     */
    private static final int UPDATE_DELAY = 1000/*ms*/ * 60/*s*/ * 60/*m*/
            * 24/* hour */ * 7/* d */;
    /**
     * Static, so it is shared by every instance of this fragment and outlives each one. finish
     * iterates it without locking.
     */
    private static final List<ContentCustomeChangedListener> listeners
            = new LinkedList<ContentCustomeChangedListener>();

    /**
     * The what code for the message that carries a parsed T1001ChannelItemResponse to mHandler.
     */
    private static final int GET_QUESTION_LIST = 1;

    /** 用户栏目的GRIDVIEW */
    T1001DragGrid userGridView;
    /** 其它栏目的GRIDVIEW */
    T1001OtherGridView otherGridView;
    /** 用户栏目对应的适配器，可以拖动 */
    T1001DragAdapter userAdapter;
    /** 其它栏目对应的适配器 */
    T1001OtherAdapter otherAdapter;
    /** 其它栏目列表 */
    ArrayList<T1001ChannelItem> otherChannelList = new ArrayList<T1001ChannelItem>();
    /** 用户栏目列表 */
    ArrayList<T1001ChannelItem> userChannelList = new ArrayList<T1001ChannelItem>();
    /** 是否在移动，动画结束后设置为false */
    boolean isMove = false;
    /**
     * Inflated in onCreateView; findView looks up both grids inside it.
     */
    View root;

    boolean data_loaded = false;

    /**
     * true为新闻，false为问答
     */
    final boolean isNews;

    /**
     * Null listeners are ignored, and so are listeners already present (checked with equals), so
     * registering twice still notifies only once.
     */
    public static void registerContentCustomeChangedListener(ContentCustomeChangedListener listener) {
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Null is ignored; removing a listener that was never registered changes nothing.
     */
    public static void removeContentCustomeChangedListener(ContentCustomeChangedListener listener) {
        if (null != listener) {
            listeners.remove(listener);
        }
    }

    /**
     * true为新闻，false为问答
     */
    public T1001ContentCustomizedFragment(boolean isNews) {
        this.isNews = isNews;
    }

    /**
     * Snapshot of userChannelList taken right after each load. finish compares against it to
     * decide whether listeners need to hear about a change.
     */
    List<T1001ChannelItem> prevChannelList = new ArrayList<T1001ChannelItem>();

    /**
     * 接收子线程传递过来的数据
     */
    final Handler mHandler = new Handler() {
        // The order matters. The old snapshot is cleared, both lists are rebuilt in place,
        // adapters are refreshed only if setListener has already created them, and only then is
        // the new user list copied into prevChannelList.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_QUESTION_LIST:
                    T1001ChannelItemResponse response = (T1001ChannelItemResponse) msg.obj;
                    prevChannelList.clear();
                    fillDataByConfig(response.body);
                    if (null != otherAdapter) otherAdapter.notifyDataSetChanged();
                    if (null != userAdapter) userAdapter.notifyDataSetChanged();
                    prevChannelList.addAll(userChannelList);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        data_loaded = false;
        // The layout resource is resolved by name through ResUtil, not through a generated R
        // constant.
        root = inflater.inflate(ResUtil.getResofR(mContext).getLayout("t1001_content_customized_fragment"), container,
                false);

        // 判断是否需要去网络上加载数据
        if (needUpdate()) {
            //取新的配置
            if (isNews) {
                // The news request passes the site number and the city code with "_myvoice"
                // appended.
                VoiceProxy.getInstance(mContext).getNewsChannelList(CityConfig.getSiteNo50(), CityConfig.getCityCode() + "_myvoice", new BaseProxy.DefaultRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        result = "{\"body\":" + result + "}";

                        Gson g = new Gson();
                        T1001ChannelItemResponse pResp = g.fromJson(result, T1001ChannelItemResponse.class);
                        // The parsed response goes through mHandler, so fillDataByConfig and the
                        // adapter refreshes run on the handler's thread, not inside the network
                        // callback.
                        mHandler.obtainMessage(GET_QUESTION_LIST, pResp).sendToTarget();
                        // saveCacheList also stamps the current time, which restarts the one-week
                        // window in needUpdate.
                        saveCacheList(result);
                    }

                    @Override
                    public void onFail(String errorCode, String resultMsg) {
                    }
                });
            } else {
                VoiceProxy.getInstance(mContext).getQuestionChannelList(CityConfig.getCityCode(), new BaseProxy.DefaultRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        result = "{\"body\":" + result + "}";

                        Gson g = new Gson();
                        T1001ChannelItemResponse pResp = g.fromJson(result, T1001ChannelItemResponse.class);
                        addSelf(mContext, pResp.body);
                        mHandler.obtainMessage(GET_QUESTION_LIST, pResp).sendToTarget();
                        saveCacheList(result);
                    }

                    @Override
                    public void onFail(String errorCode, String resultMsg) {
                    }
                });
            }
        } else {
            // Reached only when needUpdate found a recent timestamp, which saveCacheList writes
            // together with the list itself.
            T1001ChannelItemResponse pResp = null;
            String result = getCachedList();
            Gson g = new Gson();
            pResp = g.fromJson(result, T1001ChannelItemResponse.class);
            if (!isNews) {
                addSelf(mContext, pResp.body);
            }
            mHandler.obtainMessage(GET_QUESTION_LIST, pResp).sendToTarget();
        }
        return root;
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Called by the drag grid when its edit mode changes. The right title button reads 完成 while
     * editing and 编辑 otherwise.
     */
    public void onEditStateChanged(boolean isEditing) {
        if (isEditing) {
            titleView.setRightText("完成");
        } else {
            titleView.setRightText("编辑");
        }
    }

    /**
     * Inserts a "我的" item with id 999999 at index 0 of the given list, changing it in place. This
     * happens only when an account is active, the list is non-empty and its first item is not
     * already 999999. That last check makes repeated calls harmless. A null or empty list is left
     * unchanged.
     */
    public static void addSelf(Context context, List<T1001ChannelItem> pResp2) {
        if (AccountsDbAdapter.getInstance(context).getActiveAccount() != null
                &&
                pResp2 != null && pResp2.size() > 0 && !pResp2.get(0).channelId.equalsIgnoreCase("999999")) {
            T1001ChannelItem mine = new T1001ChannelItem();
            mine.channelTitle = "我的";
            mine.channelId = "999999";
            pResp2.add(0, mine);
        }
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void findView() {
        // 初始化频道管理栏
        userGridView = (T1001DragGrid) root.findViewById(ResUtil.getResofR(mContext).getId("userGridView"));
        otherGridView = (T1001OtherGridView) root
                .findViewById(ResUtil.getResofR(mContext).getId("otherGridView"));

        // TitleView is built over the fragment's root view and starts in non-editing state, with
        // the right button reading 编辑.
        titleView = new TitleView(getView());
        titleView.setTitleText("内容定制");
        titleView.getBtnBack().setVisibility(View.VISIBLE);
        titleView.getBtnBack().setOnClickListener(this);
        titleView.getRightButton().setVisibility(View.VISIBLE);
        titleView.getRightButton().setText("编辑");
        titleView.setRightOnClicklistener(this);
    }

    /**
     * 绑定适配器和各种事件
     */
    @Override
    protected void setListener() {
        // 用户栏目列表
        userAdapter = new T1001DragAdapter(mContext, userGridView, userChannelList);
        // The adapters wrap the very list objects that fillDataByConfig clears and refills. That
        // is why mHandler only needs notifyDataSetChanged after a load.
        userGridView.setAdapter(userAdapter);
        // 其它栏目列表
        otherAdapter = new T1001OtherAdapter(mContext, otherChannelList);
        otherGridView.setAdapter(otherAdapter);
        // 设置GRIDVIEW的ITEM的点击监听
        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);
        userGridView.setEditStateChangedListener(this);
    }

    /**
     * 退出栏目管理
     */
    public boolean onkeyDown(int keyCode, KeyEvent keyEvent) {
        // Back saves and closes through finish. The method reports false for every key, including
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * GRIDVIEW对应的ITEM点击监听接口
     */
    public void onItemClick(AdapterView<?> parent, final View view,
                            final int position, long id) {
        // 如果点击的时候，之前动画还没结束，那么就让点击事件无效
        if (isMove) {
            // isMove is true from the start to the end of a flight animation, so taps during that
            // time do nothing.
            return;
        }
        int parentId = parent.getId();
        // The tapped grid is identified by comparing its id with the ids resolved by name.
        if (parentId == ResUtil.getResofR(mContext).getId("userGridView")) {
            // position为 0 的不可以进行任何操作
            if (position != 0 && userGridView.isEditable()) {
                // A bitmap snapshot of the tapped cell becomes the view that flies to the other
                // grid.
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view
                            .findViewById(ResUtil.getResofR(mContext).getId("text_item"));
                    // The start point is the window position of the cell's text view.
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final T1001ChannelItem channel = ((T1001DragAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                    // The item is added to the other grid at once but kept hidden until
                    // onAnimationEnd in MoveAnim sets the adapter visible again.
                    otherAdapter.setVisible(false);
                    otherAdapter.addItem(channel);
                    // The end point is read after a 50 ms post, once the other grid has had a
                    // chance to lay out the added item. The grid's last visible child is taken as
                    // the target. Any exception in this block is ignored.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                // 获取终点的坐标
                                otherGridView
                                        .getChildAt(
                                                otherGridView
                                                        .getLastVisiblePosition())
                                        .getLocationInWindow(endLocation);
                                MoveAnim(moveImageView, startLocation, endLocation,
                                        channel, userGridView);
                                // This only marks the position. The item actually leaves the user
                                // list when onAnimationEnd calls userAdapter.remove().
                                userAdapter.setRemove(position);
                            } catch (Exception e) {
                            }
                        }
                    }, 50L);
                }
            }
        } else if (parentId == ResUtil.getResofR(mContext).getId("otherGridView")) {
            // Unlike the user grid, every position here can be moved, and edit mode is not
            // required.
            final ImageView moveImageView = getView(view);
            if (moveImageView != null) {
                TextView newTextView = (TextView) view
                        .findViewById(ResUtil.getResofR(mContext).getId("text_item"));
                final int[] startLocation = new int[2];
                newTextView.getLocationInWindow(startLocation);
                final T1001ChannelItem channel = ((T1001OtherAdapter) parent.getAdapter()).getItem(position);
                userAdapter.setVisible(false);
                // 添加到最后一个
                userAdapter.addItem(channel);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            int[] endLocation = new int[2];
                            // 获取终点的坐标
                            userGridView
                                    .getChildAt(
                                            userGridView
                                                    .getLastVisiblePosition())
                                    .getLocationInWindow(endLocation);
                            MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView);
                            otherAdapter.setRemove(position);
                        } catch (Exception e) {
                        }
                    }
                }, 50L);
            }
        }
    }

    /**
     * 点击ITEM移动动画
     *
     * @param moveView
     * @param startLocation
     * @param endLocation
     * @param moveChannel
     * @param clickGridView 当前点击的GRIDVIEW
     */
    private void MoveAnim(View moveView, int[] startLocation,
                          int[] endLocation, final T1001ChannelItem moveChannel,
                          final GridView clickGridView) {
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        // 得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        // The snapshot is put into a fresh full-window container on the decor view, positioned by
        // margins taken from initLocation, and then translated from the start point to the end
        // point.
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);

        TranslateAnimation moveAnimation = new TranslateAnimation(
                startLocation[0], endLocation[0], startLocation[1], endLocation[1]
        );
        // The flight lasts 300 ms; isMove blocks other taps for this whole time.
        moveAnimation.setDuration(300L);// 动画时间
        // 动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                // Set here and cleared at the end of onAnimationEnd, so onItemClick ignores taps
                // for the whole flight.
                isMove = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The snapshot is removed first. The direction is then chosen by the type of the
                // grid that was tapped. A tap on the drag (user) grid reveals the item in the
                // other grid and drops the marked item from the user list. A tap on the other grid
                // does the reverse.
                moveViewGroup.removeView(mMoveView);
                if (clickGridView instanceof T1001DragGrid) {
                    otherAdapter.setVisible(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.remove();
                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.remove();
                }
                isMove = false;
            }
        });
    }

    /**
     * 获取移动的VIEW，放入对应ViewGroup布局容器
     *
     * @param viewGroup
     * @param view
     * @param initLocation
     * @return
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // The view is placed at (x, y) inside the LinearLayout by setting its left and top margins
        // to those window coordinates.
        int x = initLocation[0];
        int y = initLocation[1];
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动VIEW对应的布局
     *
     * @return
     */
    private ViewGroup getMoveViewGroup() {
        // Each call adds a new full-size LinearLayout to the activity's decor view, so the flying
        // snapshot is drawn above the fragment's own layout.
        ViewGroup moveViewGroup = (ViewGroup) getActivity().getWindow()
                .getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(mContext);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 获取点击的Item的对应View，
     *
     * @param view
     * @return
     */
    private ImageView getView(View view) {
        // Any stale cache is dropped first. The drawing cache is copied with Bitmap.createBitmap
        // before caching is turned off again, so the ImageView keeps its own bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(mContext);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * Back closes through finish. The right button turns edit mode on when it is off. Otherwise it
     * calls the grid's onBackpress, the same call finish makes before saving.
     */
    public void onClick(View v) {
        if (v == titleView.getBtnBack()) {
            finish();
        } else if (v == titleView.getRightButton()) {
            if (!userGridView.isEditable()) userGridView.enableEdit();
            else userGridView.onBackpress();
        }
    }

    /**
     * Returns the wrapped raw JSON ({"body": [...]}) that saveCacheList stored for this mode and
     * city.
     */
    private String getCachedList() {
        String spKey = (isNews ? "__NEWS__" : "__QUESTION__") + CityConfig.getCityCode();
        return SpUtils.getStringToSp(mContext, spKey);
    }


    /**
     * A static variant that parses the cached list and returns its body, or null when the stored
     * string is empty. Only the deprecated getChannelList uses it.
     */
    private static List<T1001ChannelItem> getCachedList(Context context, boolean isNews) {
        String spKey = (isNews ? "__NEWS__" : "__QUESTION__") + CityConfig.getCityCode();
        String result = SpUtils.getStringToSp(context, spKey);

        if (result.length() == 0) return null;
        Gson g = new Gson();
        T1001ChannelItemResponse response = g.fromJson(result, T1001ChannelItemResponse.class);
        return response.body;
    }

    /**
     * Empty responses are not cached. Otherwise the list goes under prefix+city and the current
     * time in ms under prefix+city+"_TIME_", the key needUpdate reads.
     */
    private void saveCacheList(String response) {
        if (TextUtils.isEmpty(response)) return;
        //写缓存
        String spKey = (isNews ? "__NEWS__" : "__QUESTION__") + CityConfig.getCityCode();
        SpUtils.putValueToSp(mContext, spKey, response);
        String SPKEY_TIME = spKey + "_TIME_";
        SpUtils.putValueToSp(mContext, SPKEY_TIME, Long.toString(System.currentTimeMillis()));
    }

    /**
     * Returns true when there is no timestamp, the timestamp does not parse, or |now − saved| ≥
     * 604,800,000 ms. For example, data saved one hour ago gives a diff of 3,600,000, so the cache
     * is used. Math.abs means a clock moved back by a week or more also forces a reload.
     */
    private boolean needUpdate() {
        String SPKEY_TIME =
                (this.isNews ? "__NEWS__" : "__QUESTION__")
                        + CityConfig.getCityCode() + "_TIME_";

        String value = SpUtils.getStringToSp(mContext, SPKEY_TIME);
        if (TextUtils.isEmpty(value)) return true;
        try {
            long diff = System.currentTimeMillis() - Long.parseLong(value);
            // 缓存超过有效期才重新加载
            return Math.abs(diff) >= UPDATE_DELAY;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * The whole list is stored as a JSON array under prefix+city+"_CHOOSEN_", the key
     * getChannelList reads back.
     */
    public static void saveChoosen(List<T1001ChannelItem> choosen, boolean isNews, Context context) {
        Gson g = new Gson();
        String json = g.toJson(choosen, new TypeToken<List<T1001ChannelItem>>() {
        }.getType());
        String CITY_CHOOSEN = (isNews ? "__NEWS__" : "__QUESTION__") + CityConfig.getCityCode()
                + "_" + "CHOOSEN_";
        SpUtils.putValueToSp(context, CITY_CHOOSEN, json);
    }

    /**
     * 保存配置:  Choosen, remain channels
     */
    private void saveConfig() {
        // With an empty user list the method returns early, so nothing is saved locally and
        // nothing is sent.
        List<T1001ChannelItem> channel = userAdapter.getChannnelLst();
        if (null == channel || channel.size() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (T1001ChannelItem i : channel) {
            // In question mode the 999999 "我的" item is left out of the id string sent to the
            // server, while saveChoosen below stores the full list including it.
            if (!isNews && i.channelId.equalsIgnoreCase("999999")) continue;
            sb.append(i.channelId);
            sb.append(',');
        }

        if (sb.length() > 0) {
            // The trailing comma is trimmed: ids A and B give "A,B," and then "A,B".
            sb.setLength(sb.length() - 1);
        }
        String thisCitiesChossen = sb.toString();

        //写原选定频道
        saveChoosen(channel, isNews, mContext);

        // Remaining channels are stored as a comma-joined id string, not JSON; fillDataByConfig
        // splits it back on commas.
        String CITY_REMAIN = (isNews ? "__NEWS__" : "__QUESTION__") + CityConfig.getCityCode()
                + "_" + "REMAIN_";
        sb.setLength(0);
        channel = otherAdapter.getChannnelLst();
        for (T1001ChannelItem i : channel) {
            sb.append(i.channelId);
            sb.append(',');
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        SpUtils.putValueToSp(mContext, CITY_REMAIN, sb.toString());

        // userid is null when no account is active; the device id falls back to "" when CommonUtil
        // returns null.
        UserModel user = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
        String userid = user != null ? user.getmUserid() : null;
        TelephonyManager tManager = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = CommonUtil.getDeviceID(mContext);
        if (deviceid == null)
            deviceid = "";

        String citycode = CityConfig.getCityCode();
        //更新用户收藏服务
        if (isNews) {
            // Both update callbacks ignore the result, because the local preferences were already
            // written above.
            VoiceProxy.getInstance(mContext).updateNewsChannelInfo(userid, deviceid, citycode, thisCitiesChossen, new BaseProxy.DefaultRequestCallback() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFail(String errorCode, String resultMsg) {
                }
            });
        } else {
            VoiceProxy.getInstance(mContext).updateQuestionChannelInfo(userid, deviceid, citycode, thisCitiesChossen, new BaseProxy.DefaultRequestCallback() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFail(String errorCode, String resultMsg) {
                }
            });
        }
    }

    /**
     * 按{@link #getChannelList} 得到的数据
     */
    private void fillDataByConfig(List<T1001ChannelItem> allList) {
        // Sorts allList, in server order, into the two grids. Items whose id is in the saved
        // chosen list keep that list's order in the user grid. Items found in the remain ids keep
        // that order in the other grid. Any other item is appended to the other grid. For example,
        // chosen [B, A], remain "C" and allList [A, B, C, D] give user [B, A] and other [C, D].
        String spFlag = (this.isNews ? "__NEWS__" : "__QUESTION__") + CityConfig.getCityCode();
        List<T1001ChannelItem> channel = getChannelList(mContext, this.isNews);
        // In question mode a bare 999999 entry is put at index 0, so the "我的" item that addSelf
        // placed in allList lands first in the user grid even when nothing was saved. If
        // getChannelList already added one, indexOf finds the first at 0.
        if (!isNews) {
            T1001ChannelItem i = new T1001ChannelItem();
            i.channelId = "999999";
            channel.add(0, i);
        }
        String mKey = spFlag + "_REMAIN_";
        String remainSp = SpUtils.getStringToSp(mContext, mKey);
        // An empty remain string splits into one empty string, so remainArr then has a single slot
        // that stays null unless some channel id is empty.
        String[] channelIds = remainSp.split(",");
        int len1 = channel.size();
        // The arrays are indexed by saved position, so gaps left by channels the server no longer
        // sends are skipped by the null checks below.
        T1001ChannelItem[] choosenArr = new T1001ChannelItem[len1];
        int len2 = channelIds.length;
        T1001ChannelItem[] remainArr = new T1001ChannelItem[len2];
        List<T1001ChannelItem> leak = new ArrayList<T1001ChannelItem>();

        int pos;
        T1001ChannelItem item;

        for (T1001ChannelItem i : allList) {
            if ((pos = indexOf(channel, i.channelId)) >= 0) {
                choosenArr[pos] = i;
            } else if ((pos = indexOf(channelIds, i.channelId)) >= 0) {
                remainArr[pos] = i;
            } else {
                leak.add(i);
            }
        }

        // These are cleared and refilled, not replaced, because the adapters hold these same list
        // objects.
        userChannelList.clear();
        otherChannelList.clear();

        for (pos = 0; pos < len1; pos++) {
            if ((item = choosenArr[pos]) != null) {
                userChannelList.add(item);
            }
        }

        for (pos = 0; pos < len2; pos++) {
            if ((item = remainArr[pos]) != null) {
                otherChannelList.add(item);
            }
        }
        otherChannelList.addAll(leak);
    }

    /**
     * A linear search by channelId that returns the first match. Items with a null id are skipped,
     * and -1 means not found.
     */
    public static int indexOf(List<T1001ChannelItem> ids, String id) {
        for (int idx = 0; idx < ids.size(); idx++) {
            final T1001ChannelItem item = ids.get(idx);
            String objId = item.channelId;
            if (objId != null && objId.equals(id)) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * A linear search using equals on each element. The arrays passed in come from String.split,
     * whose elements are never null.
     */
    public static int indexOf(Object[] ids, Object id) {
        for (int idx = 0; idx < ids.length; idx++) {
            if (ids[idx].equals(id)) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * The grid's onBackpress runs before saveConfig reads the adapters' lists. Listeners are
     * notified only when the user list differs from the snapshot under List.equals. The host
     * activity is then closed with RESULT_OK, or the fragment is popped.
     */
    private void finish() {
        userGridView.onBackpress();
        saveConfig();

        if (!prevChannelList.equals(userChannelList)) {
            for (ContentCustomeChangedListener listener : listeners) {
                listener.onContentCustomeChanged(prevChannelList, userChannelList,isNews);
            }
        }
        if (getActivity() instanceof T1001ContentCustomizedActivty) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            popBack();
        }
    }

    /**
     * Reads the saved chosen list from its JSON under prefix+city+"_CHOOSEN_". When nothing
     * parses, it uses an empty list. In question mode addSelf may then add the "我的" item, though
     * only when the list is non-empty and an account is active.
     */
    public static List<T1001ChannelItem> getChannelList(Context context, boolean isNews) {
        /** true为新闻，false为问答  */

        String CITY_CHOOSEN = (isNews ? "__NEWS__" : "__QUESTION__") + CityConfig.getCityCode()
                + "_" + "CHOOSEN_";
        String cachedChoosen = SpUtils.getStringToSp(context, CITY_CHOOSEN);

        Gson g = new Gson();
        List<T1001ChannelItem> mList = g.fromJson(cachedChoosen, new TypeToken<List<T1001ChannelItem>>() {
        }.getType());

        if (mList == null) {
            mList = new ArrayList<T1001ChannelItem>(1);
        }
        if (!isNews) {
            T1001ContentCustomizedFragment.addSelf(context, mList);
        }
        return mList;
    }

    /**
     * @param channel 用户频道
     * @param other   其它频道
     * @param context
     */
    @Deprecated
    static void getChannelList(Context context, boolean isNews, List<T1001ChannelItem> channel, List<T1001ChannelItem> other) {

        // Splits the cached full list into channel and other by each id's position in the chosen
        // and remain strings. Unmatched items go to the end of other. Nothing is added when no
        // cached list exists.
        String CITY_CHOOSEN = (isNews ? "__NEWS__" : "__QUESTION__") + CityConfig.getCityCode()
                + "_" + "CHOOSEN_";

        String cachedChoosen = SpUtils.getStringToSp(context, CITY_CHOOSEN);

        List<T1001ChannelItem> cached = T1001ContentCustomizedFragment.getCachedList(context, isNews);
        fill:
        if (null != cached) {
            String CITY_REMAIN = (isNews ? "__NEWS__" : "__QUESTION__") + CityConfig.getCityCode()
                    + "_" + "REMAIN_";
            String cachedRemain = SpUtils.getStringToSp(context, CITY_REMAIN);

            String[] choosens = cachedChoosen.split(",");
            String[] remains = cachedRemain.split(",");

            int len1 = choosens.length;
            T1001ChannelItem[] choosenArr = new T1001ChannelItem[len1];
            int len2 = remains.length;
            T1001ChannelItem[] remainArr = new T1001ChannelItem[len2];
            List<T1001ChannelItem> leak = new ArrayList<T1001ChannelItem>();
            int pos;

            for (T1001ChannelItem i : cached) {
                if ((pos = indexOf(choosens, i.channelId)) >= 0) {
                    choosenArr[pos] = i;
                } else if ((pos = indexOf(remains, i.channelId)) >= 0) {
                    remainArr[pos] = i;
                } else {
                    leak.add(i);
                }
            }


            for (pos = 0; pos < len1; pos++) {
                T1001ChannelItem item = choosenArr[pos];
                if (null != item) channel.add(item);
            }
            if (!isNews) {
                T1001ContentCustomizedFragment.addSelf(context, channel);
            }

            // When other is null, the labeled break leaves the block after the user channels are
            // filled.
            if (null == other) {
                break fill;
            }
            for (pos = 0; pos < len2; pos++) {
                T1001ChannelItem item = remainArr[pos];
                if (null != item) other.add(item);
            }
            other.addAll(leak);
        }
    }



    /**
     * Called from finish with the snapshot taken at load time and the current user list, only when
     * the two differ.
     */
    public interface ContentCustomeChangedListener {
        /**
         * 内容定制改变事件
         * @param prev 改变前
         * @param changed 改变后
         * @param isNews 是否新闻
         */
        void onContentCustomeChanged(List<T1001ChannelItem> prev, List<T1001ChannelItem> changed,boolean isNews);
    }

    /**
     * None of these three methods supplies a page name or code; all of them return null.
     */
    public String getUmsAgentPageName() {
        return null;
    }

    @Override
    protected String statisticalPageCode() {
        return null;
    }

    @Override
    protected String statisticalPageName() {
        return null;
    }

}
