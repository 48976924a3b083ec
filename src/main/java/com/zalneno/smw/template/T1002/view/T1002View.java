/*
 * Renders the notice articles as lines of two inside a SingleScrollView, with taps that open the
 * full notice list or the discovery tab. fillData expects the T1002Params posted by the data
 * manager and builds one line per pair of articles. It then sizes the lines to the height of
 * llContent. That height is measured once after the first layout and cached in viewHeight for
 * later fills.
 */
package com.zalneno.smw.template.T1002.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.base.view.CachedGroupView;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.smw.template.T1002.fragment.T1002NoticeListFragment;
import com.zalneno.smw.template.T1002.model.T1002ArticleBasicVo;
import com.zalneno.smw.template.T1002.model.T1002Params;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.zalneno.smw.ui.main.fragment.DiscoveryTabFragment;
import com.zalneno.smw.ui.widget.SingleScrollView;

import java.util.List;

public class T1002View extends AbsServiceView implements View.OnClickListener, View.OnLayoutChangeListener {

    /**
     * -1 means the height has not been measured yet, and onLayoutChange replaces it with
     * llContent's height.
     */
    private int viewHeight = -1;
    TextView tvHotNews;
    View iv_notification_icon;
    LinearLayout llContent;
    SingleScrollView scrollView;
    /**
     * Created on the first non-null fill from the scroll view's container, then reused.
     */
    CachedGroupView cachedViews;
    public T1002View(Context context, String from) {
        super(context, from);
        initViews();
    }

    public T1002View(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    public void fillData(Object data, int position) {
        if (data != null) {
            T1002Params params = (T1002Params) data;
            if (cachedViews == null) {
                LinearLayout container = scrollView.getContainer();
                cachedViews = new CachedGroupView(container, from);
            }
            // prepare is called on both before any line is added, and flush is called after the
            // last line, bracketing the lines of this fill.
            cachedViews.prepare();
            scrollView.prepare();
            List<T1002ArticleBasicVo> articles = params.articles;
            if (articles != null) {
                // An odd count is made even by appending the whole list once more, in place on
                // params.articles. A, B, C becomes A, B, C, A, B, C and yields three lines: (A,B),
                // (C,A), (B,C). An even count such as four gives two lines: (A,B), (C,D).
                if (articles.size() % 2 == 1) {
                    T1002ArticleBasicVo[] array = articles.toArray(new T1002ArticleBasicVo[articles.size()]);
                    for (T1002ArticleBasicVo vo: array) {
                        articles.add(vo);
                    }
                }
                int size = articles.size() / 2;
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                itemParams.weight = 1;
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Adds 6 dp of top and bottom padding to each line, converted to pixels for the
                // screen density.
                int paddingInPx = UIUtil.dip2px(context, 6);
                for (int i = 0; i < size; i++) {
                    LinearLayout line = new LinearLayout(context);
                    line.setLayoutParams(lineParams);
                    line.setOrientation(LinearLayout.VERTICAL);
                    line.setPadding(0, paddingInPx, 0, paddingInPx);
                    // Line i shows articles 2i and 2i+1, which stay in bounds because the count is
                    // now even.
                    int index = i * 2;
                    //创建itemView
                    View itemView1 = new T1002ServiceNotificationView(context, from, articles.get(index)).getView();
                    itemView1.setLayoutParams(itemParams);
                    //创建itemView
                    View itemView2 = new T1002ServiceNotificationView(context, from, articles.get(index + 1)).getView();
                    itemView2.setLayoutParams(itemParams);
                    //将itemView添加到行布局
                    line.addView(itemView1);
                    line.addView(itemView2);
                    //将行添加到滚动布局中
                    scrollView.addView(line);
                }
            }
            scrollView.flush();
            // On the first fill the code waits for a layout pass to measure llContent. Later fills
            // apply the cached height directly.
            if ( viewHeight == -1){
                root.addOnLayoutChangeListener(this);
                root.requestLayout();
            } else {
                scrollView.setChildrenHeight(viewHeight);
            }
        } else {
            Log.d("T1002View", "data is null");
        }
    }

    @Override
    protected void initViews() {
        ResUtil res = ResUtil.getResofR(context);
        if (root == null) {
            root = View.inflate(context, res.getLayout("t1002_marquee_notification_stub_view"), null);
        }
        tvHotNews = (TextView) root.findViewById(res.getId("tvHotNews"));
        iv_notification_icon = root.findViewById(res.getId("iv_notification_icon"));
        llContent = (LinearLayout) root.findViewById(res.getId("llContent"));
        tvHotNews.setOnClickListener(this);
        iv_notification_icon.setOnClickListener(this);
        scrollView = new SingleScrollView(root);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_notification_icon) {
            T1002NoticeListFragment fragment = new T1002NoticeListFragment();
            this.fragment.pushFragment(fragment);
        } else if (v == tvHotNews) {
            // Only a MainActivity host gets its frContent container swapped for the discovery tab.
            // With any other host the tap does nothing.
            final Activity context = getActivity();
            if (context != null && context instanceof MainActivity) {
                DiscoveryTabFragment fragment = new DiscoveryTabFragment();
                FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                // The replaced content goes on the back stack so that Back returns to it.
                // commitAllowingStateLoss keeps the commit from throwing if the activity state was
                // already saved.
                transaction.addToBackStack("BaseTabFragment");
                int id = ResUtil.getResofR(context).getId("frContent");
                transaction.replace(id, fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Runs once. It caches llContent's height, applies it to the scroll lines, and unregisters
     * itself so later layouts do not measure again.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        viewHeight = llContent.getHeight();
        scrollView.setChildrenHeight(viewHeight);
        root.removeOnLayoutChangeListener(this);
    }
}
