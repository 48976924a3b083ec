/*
 * Lets the user reorder channels and move them between a draggable grid of selected channels
 * backed by NewsListView.mChannelList and a grid of the remaining channels, then saves the
 * selection. onCreate loads every channel from shared preferences, drops those already selected to
 * build the other list, and binds both adapters. Tapping an item in edit mode snapshots it as a
 * bitmap and appends the channel to the target adapter. After 50 ms the snapshot flies to the
 * target's last visible cell, and only when that animation ends is the item removed from the
 * source and shown in the target. The label text holds the edit state: onEditStateChanged writes
 * it, and bianJiClick and the other-grid tap read it.
 */
package com.zalneno.dc_information.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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

import com.zalneno.dc_information.R;
import com.zalneno.dc_information.ui.adapter.NewsCoustomOtherAdapter;
import com.zalneno.dc_information.ui.view.NewsListView;
import com.zalneno.dc_information.ui.widget.NewsDragAdapter;
import com.zalneno.dc_information.ui.widget.NewsDragGrid;
import com.zalneno.dc_information.ui.widget.NewsOtherGridView;
import com.zalneno.dfh_sdk.manager.proxy.model.response.NewsChannelResponse;
import com.zalneno.dfh_sdk.utils.OttoUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NewsCoustomEditActivity extends Activity implements
        AdapterView.OnItemClickListener, NewsDragGrid.OnEditStateChangedListener {
    /** 用户栏目的GRIDVIEW */
    NewsDragGrid userGridView;
    /** 其它栏目的GRIDVIEW */
    NewsOtherGridView otherGridView;
    /** 用户栏目对应的适配器，可以拖动 */
    private NewsDragAdapter userAdapter;
    /** 其它栏目对应的适配器 */
    private NewsCoustomOtherAdapter otherAdapter;
    /** 其它栏目列表 */
    List<NewsChannelResponse> otherChannelList = new ArrayList<>();
    /** 从sp读取的全部栏目列表 */
    private List<NewsChannelResponse> allList;
    /** 是否在移动，由于这边是动画结束后才进行的数据更替，设置这个务必让动画结束后才能进行其他焦点Item的获取， 以免发生不必要的错误 */
    boolean isMove = false;
    /** 完成 */
    TextView longyanCourstomEditTv;
    /** 返回上个页面 */
    ImageView pindaoshezhi_back_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_coustom);
        userGridView = (NewsDragGrid) findViewById(R.id.longya_coustom_sort_drag_GridView);
        otherGridView = (NewsOtherGridView) findViewById(R.id.longyan_courstom_more_gridView);
        longyanCourstomEditTv = (TextView) findViewById(R.id.longyan_courstom_edit_tv);
        pindaoshezhi_back_pic = (ImageView) findViewById(R.id.pindaoshezhi_back_pic);
        pindaoshezhi_back_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsCoustomEditActivity.this.finish();
            }
        });

        // Runs before the label is set to 完成 below, so it acts on whatever text the layout gives
        // the label; it does something only if that text is exactly 完成 or 编辑.
        bianJiClick();
        longyanCourstomEditTv.setText("完成");
        longyanCourstomEditTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                bianJiClick();
            }
        });
        // Order matters: chenckAllTag needs allList from getAllTag, and setUserGridView binds
        // otherChannelList only after chenckAllTag has filled it.
        getAllTag();//从sp获取数据
        chenckAllTag();//对数据进行处理，将已经选中的从总数据中移除
        setUserGridView();//设置上下两个栏目
    }

    /** 编辑 */
    private void bianJiClick() {
        // 完成 writes the current selection as JSON under NewsListView.select_key and posts the
        // string 选择完成 on the Otto bus before closing, so listeners there can reload the saved
        // channels.
        if (longyanCourstomEditTv.getText().equals("完成")) {//如果是完成，就保存数据并且销毁页面
            Gson aGson = new Gson();
            SpUtils.putValueToSp(getApplication(), NewsListView.select_key,
                    aGson.toJson(NewsListView.mChannelList));
            OttoUtil.getBusInstance().post("选择完成");
            finish();
        } else if (longyanCourstomEditTv.getText().equals("编辑")) {//如果是编辑，那么就开启编辑模式
            // 编辑 only toggles the drag grid's edit mode; within this file the label itself changes
            // only through onEditStateChanged.
            if (!userGridView.isEditable()) {
                userGridView.enableEdit();
            } else {
                userGridView.onBackpress();
            }

        }
    }

    /**
     * Channels are matched by name only, and each selected channel removes just the first match
     * from allList because of the break. Example: selected [A, B] and all [A, B, C] leave [C],
     * while all [A, A] with selected [A] still leaves one A. allList must be non-null here.
     */
    private void chenckAllTag() {//对已选中的进行处理
        for (int i = 0; i < NewsListView.mChannelList.size(); i++) {
            NewsChannelResponse pMap = NewsListView.mChannelList.get(i);
            for (int j = 0; j < allList.size(); j++) {
                NewsChannelResponse pMap2 = allList.get(j);
                if (pMap.getChannelName().equals(pMap2.getChannelName())) {
                    allList.remove(j);
                    break;

                }
            }
        }
        otherChannelList.clear();
        otherChannelList.addAll(allList);
    }

    /**
     * 从sp获取所有的tag
     */
    private void getAllTag() {
        // Reads the full channel list stored under the key AllTag and parses it as a JSON array of
        // NewsChannelResponse; chenckAllTag then trims this list in place.
        String tagStr = SpUtils.getStringToSp(this, "AllTag");
        Gson gson = new Gson();
        allList = gson.fromJson(tagStr, new TypeToken<List<NewsChannelResponse>>() {
        }.getType());
    }

    /**
     * 设置GRIDVIEW的一些属性
     */
    private void setUserGridView() {
        // 设置GRIDVIEW
        userAdapter = new NewsDragAdapter(this, userGridView, NewsListView.mChannelList);
        userGridView.setAdapter(userAdapter);
        // 设置其它栏目的GRIDVIEW为数据适配器
        otherAdapter = new NewsCoustomOtherAdapter(this, otherChannelList);
        otherGridView.setAdapter(otherAdapter);

        // 设置GRIDVIEW的条目点击事件
        otherGridView.setOnItemClickListener(this);
        // One listener serves both grids; onItemClick tells them apart by the parent's view id.
        userGridView.setOnItemClickListener(this);

        // Lets the drag grid drive the 完成/编辑 label through onEditStateChanged.
        userGridView.setEditStateChangedListener(this);
    }

    /** GRIDVIEW对应的ITEM点击监听接口 */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, long id) {
        // 如果点击的时刻，频道列队正在移动，则不执行任何操作，不能去点击其他焦点Item
        if (isMove) {
            return;
        }
        int viewId = parent.getId();
        if (viewId == R.id.longya_coustom_sort_drag_GridView) {
            // position为 0 的不可以进行任何操作，且只有编辑状态下才能移动
            if (position != 0 && userGridView.isEditable()) {
                // The tapped cell is copied into a standalone ImageView, so the copy can fly
                // across the screen while the real cell stays where it is.
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    TextView newTextView = (TextView) view.findViewById(ResUtil.getResofR(this).getId("text_item"));
                    final int[] startLocation = new int[2];
                    // The start point is the item's text view in window coordinates, read before
                    // any adapter change can relayout the grid.
                    newTextView.getLocationInWindow(startLocation);
                    final NewsChannelResponse channel = ((NewsCoustomOtherAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                    // The target adapter is switched with setVisible(false) before the channel is
                    // appended, and setVisible(true) is called only in MoveAnim's end callback.
                    otherAdapter.setVisible(false);
                    // 添加到最后一个
                    otherAdapter.addItem(channel);
                    // The 50 ms delay lets the other grid lay out the appended cell, whose window
                    // position becomes the end point. Any exception here, such as no child at the
                    // last visible position, is caught and skips both the animation and setRemove.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                // 获取终点的坐标
                                otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                                MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView);
                                // Removal from the selected grid is split: setRemove gets the
                                // position now, and remove() is called only when the animation
                                // ends.
                                userAdapter.setRemove(position);
                            } catch (Exception e) {
                            }
                        }

                    }, 50L);
                }
            }
        } else if (viewId == R.id.longyan_courstom_more_gridView) {
            // Adding from the other grid works only while the label reads 完成; onEditStateChanged
            // shows 编辑 whenever editing is off.
            if (longyanCourstomEditTv.getText().toString().equals("编辑"))
                return;
            final ImageView moveImageView = getView(view);
            if (moveImageView != null) {
                TextView newTextView = (TextView) view.findViewById(ResUtil.getResofR(this).getId("text_item"));
                final int[] startLocation = new int[2];
                newTextView.getLocationInWindow(startLocation);
                final NewsChannelResponse channel = ((NewsCoustomOtherAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                userAdapter.setVisible(false);
                // 添加到最后一个
                userAdapter.addItem(channel);
                // This mirrors the branch above with the grids swapped: measure the selected
                // grid's last visible cell, animate, then pass the tapped position to
                // otherAdapter.setRemove.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int[] endLocation = new int[2];
                            // 获取终点的坐标
                            userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
                            MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView);
                            otherAdapter.setRemove(position);
                        } catch (Exception e) {
                        }
                    }
                }, 50L);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 点击ITEM移动动画
     *
     * @param clickGridView 当前点击的GRIDVIEW
     */
    private void MoveAnim(View moveView, int[] startLocation,
                          int[] endLocation, final NewsChannelResponse moveChannel,
                          final GridView clickGridView) {
        // The snapshot's own window position becomes its margins inside the overlay, while the
        // caller's start and end points drive the translation.
        int[] initLocation = new int[2];
        // 获取传递过来的VIEW的坐标
        moveView.getLocationInWindow(initLocation);
        // 得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        // 创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        // The translation runs from the tapped item's window position to the target cell's
        // position over 300 ms.
        moveAnimation.setDuration(300L);// 动画时间
        // 动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);// 动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // isMove is raised only once the animation actually starts, so taps during the 50
                // ms delay before it are not blocked.
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flying copy is removed first. For a tap in the selected grid, otherAdapter
                // is revealed and userAdapter drops the item; a tap in the other grid does the
                // reverse.
                moveViewGroup.removeView(mMoveView);
                // 判断点击的是DragGrid还是OtherGridView
                if (clickGridView instanceof NewsDragGrid) {
                    otherAdapter.setVisible(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.remove();
                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.remove();
                }
                // Clearing the flag here lets the next tap through only after both adapters have
                // been updated.
                isMove = false;
            }
        });
    }

    /**
     * 获取移动的VIEW，放入对应ViewGroup布局容器
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        // The overlay fills the decor view, so left and top margins of x and y place the snapshot
        // at those window coordinates.
        int x = initLocation[0];
        int y = initLocation[1];
        // addView needs a view without a parent; the snapshot comes fresh from getView, so it has
        // none.
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }

    /**
     * 创建移动的ITEM对应的ViewGroup布局容器
     */
    private ViewGroup getMoveViewGroup() {
        // The overlay sits on the decor view so the copy can cross both grids. A new full-size
        // LinearLayout is added for each move.
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 获取点击的Item的对应View，
     */
    private ImageView getView(View view) {
        // Clearing the old cache first makes getDrawingCache render the cell as it looks now. The
        // bitmap is then wrapped in a new ImageView, so the result is never null.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    @Override
    public void onEditStateChanged(boolean isEditable) {
        // The label names the action the button will take next: 完成 while editing and 编辑 otherwise.
        // bianJiClick and the other-grid tap both branch on this text.
        if (isEditable) {
            longyanCourstomEditTv.setText("完成");
        } else {
            longyanCourstomEditTv.setText("编辑");
        }
    }
}
