/*
 * Builds a service view with a read-only search box and an image banner, where tapping an image
 * opens its content or sends the user to login. Each constructor calls initViews, which inflates
 * the layout when no root view is given, makes the search box push a search fragment, and sizes
 * the banner. The banner list mBannerEntities is shared: initBannerView puts one placeholder
 * entity in it, and fillData clears and refills it. fillData also keeps the matching items in
 * mResponse, so a banner position can be looked up in the click listener.
 */
package com.zalneno.smw.template.T1051.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.sdk.widget.banner.BannerEntity;
import com.zalneno.smw.sdk.widget.banner.BannerView;
import com.zalneno.smw.sdk.widget.banner.BaseImageSwitcher;
import com.zalneno.smw.sdk.widget.banner.GlideLoader;
import com.zalneno.smw.template.AbsServiceFragment;
import com.zalneno.smw.ui.search.fragment.SearchFragment;
import com.zalneno.smw.util.CollectionUtil;
import com.zalneno.smw.util.DensityUtils;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UserUtil;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

public class T1051View extends AbsServiceView{

    private LinearLayout llGalley;
    private BannerView bannerView;

    private EditText etSearch ;
    /**
     * List handed to the banner; it starts with one placeholder entity from initBannerView and is
     * refilled with real image entities by fillData.
     */
    private List<BannerEntity> mBannerEntities = new ArrayList<>();
    public T1051View(Context context, String code) {
        super(context, code);
        initViews();
    }

    public T1051View(View root, String code) {
        super(root, code);
        initViews();
    }

    private List<QueryServiceGroupResponse.GroupResponse> mResponse;// banner跳转需要的信息

    @Override
    public void fillData(Object data, int id) {
        // Assumes data is a GroupResponse whose contents list is not null; an empty list returns
        // early and leaves the banner and mResponse untouched.
        List<QueryServiceGroupResponse.GroupResponse> s = ((QueryServiceGroupResponse.GroupResponse) data).contents;
        if(s.size() <= 0){
            return;
        }
        mBannerEntities.clear();
        List<QueryServiceGroupResponse.GroupResponse> shownItems = new ArrayList<>();
        for(QueryServiceGroupResponse.GroupResponse response : s){
            // Items without an image get no banner entity and are left out of the shown items, so
            // banner indexes match mResponse indexes.
            if(!TextUtils.isEmpty(response.contentImage)){
                BannerEntity entity = new BannerEntity();
                // The stored image path is relative, so the image server base is prepended to form
                // the URL that the loader fetches.
                entity.setImageUrl(ServerConfig.getImageServer() + response.contentImage);
                mBannerEntities.add(entity);
                shownItems.add(response);
            }
        }
        // If no item had an image, the banner keeps its previous data and mResponse its previous
        // items.
        if(!CollectionUtil.isEmpty(mBannerEntities)){
            mResponse = shownItems;
            bannerView.setBannerData(mBannerEntities);
        }
    }

    @Override
    protected void initViews() {
        if (root == null) {
            root = View.inflate(context, R.layout.layout_t1051_view, null);
        }

        llGalley = (LinearLayout) root.findViewById(R.id.llGalley1051);
        etSearch = (EditText) root.findViewById(R.id.etSearch);
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Search opens only when the finger is lifted; returning true consumes every
                // touch, so the box never takes focus or shows a keyboard.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    toSearchFragment();
                }
                return true;
            }
        });
        // A null key listener keeps the field from accepting typed input.
        etSearch.setKeyListener(null);
        initBannerView();


    }
    /**
     * 滚动图
     */
    private void initBannerView() {
        if (bannerView == null) {
            bannerView = new BannerView(context, new GlideLoader());
            llGalley.addView(bannerView);
        }
        bannerView.setRate(750, 230);
        // The height keeps the 750:230 ratio at full screen width; for example, a 1080 px wide
        // screen gives 1080 / 750 * 230 = 331.2, which is cast down to 331.
        llGalley.getLayoutParams().height = (int) (DensityUtils.getScreenWidth(context) / (float) 750 * (float) 230);
        llGalley.setVisibility(View.VISIBLE);
        // Stores the banner height in the static AbsServiceFragment.scrollHeight, so every
        // instance sees the last value set.
        AbsServiceFragment.scrollHeight = llGalley.getLayoutParams().height;

        //data
        BannerEntity entity = new BannerEntity();
        // An entity with no image URL is given to the banner before any data arrives; fillData
        // clears it once real images exist.
        mBannerEntities.add(entity);
        bannerView.setBannerData(mBannerEntities);
        bannerView.setOnItemClickListener(new BaseImageSwitcher.OnItemClickListener() {
            @Override
            public boolean onItemClick(AdapterView<?> adapterView, View view, int i, long l, int position) {
                // Before fillData has stored any items, clicks such as those on the placeholder
                // are not handled and return false.
                if(CollectionUtil.isEmpty(mResponse)){
                    return false;
                }
                // Position indexes mResponse, which holds only the items that have a banner image.
                QueryServiceGroupResponse.GroupResponse response = mResponse.get(position);

                // Items with accessAuthority 1 open for anyone; other items need a logged-in user,
                // and otherwise the login screen opens. An empty or literal "null" URL opens
                // nothing, but the click still counts as handled.
                if(response.accessAuthority ==1||UserUtil.isLogin()){
                    if(!TextUtils.isEmpty(response.contentUrl) && !response.contentUrl.equals("null")){
                        JumpUtil.toPluginActivity(context,response);
                    }

                    return true;
                }else {
                    JumpUtil.toLoginActivity(context);
                }
                return true;
            }
        });
    }

    /**
     * 用网页打开链接
     * @param url
     */
    private void toPluginActivity(String url){

        if(context == null){
            return;
        }
        // Opens the URL in WebViewActivity, passed under the "url" extra; a null context returns
        // without starting anything.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    /**
     * 跳转搜索页面
     */
    public void toSearchFragment(){
        SearchFragment fragment = new SearchFragment();
        // Pushes a new search fragment through the inherited host fragment, which must already be
        // set when the box is tapped.
        this.fragment.pushFragment(fragment);
    }

}
