/*
 * Builds a header view made of an image banner, a weather strip and a search icon. Each
 * constructor picks the banner height from colorConfig before initViews, because initViews sizes
 * the banner container from that height. initViews binds the views, shows any cached weather,
 * starts the banner with a placeholder image and then requests fresh weather. fillData later swaps
 * the placeholder for the group's images and keeps the matching items in mResponse, so a banner
 * click can find the item it belongs to. A successful weather reply is cached under
 * WEATHER_INFO_KEY, shown in the strip and passed on to the owning fragment.
 */
package com.zalneno.smw.template.T1001.view;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.LogUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.http.callback.HttpCallBack;
import com.zalneno.smw.http.model.Response;
import com.zalneno.smw.http.model.WeatherModel;
import com.zalneno.smw.http.proxy.WeatherProxy;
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
import com.zalneno.smw.util.WeatherUtil;
import com.google.gson.Gson;
import com.z012.weihai.sc.R;

import java.util.ArrayList;
import java.util.List;

public class T1001View extends AbsServiceView {
    //Constant
    public static final String WEATHER_INFO_KEY = "WEATHER_INFO_KEY";

    //Data
    private int bannerHeight;
    /**
     * Shared by the placeholder set up in initBannerView and the real images from fillData, which
     * clears it first.
     */
    private List<BannerEntity> mBannerEntities = new ArrayList<>();
    /**
     * Stays null until fillData finds at least one item with an image; while it is null or empty,
     * banner clicks are not handled.
     */
    private List<QueryServiceGroupResponse.GroupResponse> mResponse;

    //View
    private LinearLayout llGalley;
    private ConstraintLayout clWeather;
    private ImageView ivWeather;
    private TextView tvTemperature;
    private TextView tvLocation;
    private BannerView bannerView;
    private ImageView ivSearch;

    public T1001View(Context context, String colorConfig) {
        super(context, colorConfig);
        setBannerHeight(colorConfig);
        initViews();
    }

    public T1001View(View jsonView, String colorConfig) {
        super(jsonView, colorConfig);
        setBannerHeight(colorConfig);
        initViews();
    }

    /**
     * The height is the banner's height for a width of 750: "m03" gives 180, any other value, null
     * included, gives 380.
     */
    private void setBannerHeight(String colorConfig) {
        if("m03".equals(colorConfig)) {
            bannerHeight = 180;
        } else {
            bannerHeight = 380;
        }

    }

    @Override
    public void fillData(Object object, int position) {
        // The object must be a GroupResponse with non-null contents, or the cast or the size call
        // throws.
        QueryServiceGroupResponse.GroupResponse response = (QueryServiceGroupResponse.GroupResponse) object;
        List<QueryServiceGroupResponse.GroupResponse> bannerItems = response.contents;
        // With no items the placeholder or the earlier banner stays as it is.
        if(bannerItems.size() <= 0) return;

        // This also drops the placeholder. If no item has an image, the banner gets no new data
        // and mResponse keeps its earlier value.
        mBannerEntities.clear();
        // Items shown in the banner, kept so banner clicks can map realPosition back to the item
        // that was clicked.
        List<QueryServiceGroupResponse.GroupResponse> shownItems = new ArrayList<>();

        for(QueryServiceGroupResponse.GroupResponse subItem : bannerItems) {
            // Items without an image are skipped and are not added to the shown items either.
            if(TextUtils.isEmpty(subItem.contentImage)) continue;
            shownItems.add(subItem);

            BannerEntity entity = new BannerEntity();
            // contentImage is treated as a path relative to the image server.
            entity.setImageUrl(ServerConfig.getImageServer() + subItem.contentImage);
            mBannerEntities.add(entity);
        }

        if(!CollectionUtil.isEmpty(mBannerEntities)) {
            mResponse = shownItems;
            bannerView.setBannerData(mBannerEntities);
        }
    }

    @Override
    protected void initViews() {
        // Inflates the layout only while root is still null, so a root that already exists is
        // reused.
        if(root == null) root = View.inflate(context, R.layout.layout_t1001_view, null);

        llGalley = root.findViewById(R.id.llGalley);
        clWeather = root.findViewById(R.id.clWeather);
        tvTemperature = root.findViewById(R.id.tvTemperature);
        ivWeather = root.findViewById(R.id.ivWeather);
        tvLocation = root.findViewById(R.id.tvLocation);
        ivSearch = root.findViewById(R.id.ivSearch);

        //请求到数据之后再置为显示
        clWeather.setVisibility(View.INVISIBLE);

        clWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPluginActivity("http://weather.example/wzt_h5_weather");
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearchFragment();
            }
        });

        // Cached weather is shown first so the strip can appear before the network replies. The
        // request goes last because its callback uses the views bound above.
        showCacheWeatherInfo();
        initBannerView();
        getWeatherInfo();
    }

    private void initBannerView() {
        // The banner is created and added only once; later calls reuse it and just reset its size
        // and data.
        if(bannerView == null){
            bannerView = new BannerView(context, new GlideLoader());
            llGalley.addView(bannerView);
        }
        bannerView.setRate(750, bannerHeight);
        int screenWidth = DensityUtils.getScreenWidth(context);
        // Scales the height to the screen width, e.g. 1080 px wide with height 380 gives 1080 /
        // 750 * 380 = 547.2, truncated to 547. The result is also stored in the static
        // scrollHeight shared with AbsServiceFragment.
        llGalley.getLayoutParams().height = (int) (screenWidth / 750.0F * bannerHeight);
        //获取滚动高度
        AbsServiceFragment.scrollHeight = llGalley.getLayoutParams().height;

        //设置一个默认的图片占位
        BannerEntity bannerEntity = new BannerEntity();
        // Placeholder shown until fillData supplies real images.
        bannerEntity.setImageUrl("http://images.example/image/get//system/default/409a2d27de6e4de6561734fcad175e50.jpg");
        mBannerEntities.add(bannerEntity);
        bannerView.setBannerData(mBannerEntities);
        //goto h5
        bannerView.setOnItemClickListener(new BaseImageSwitcher.OnItemClickListener() {
            @Override
            public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, int realPosition) {
                // An empty mResponse means only the placeholder is shown, so the click is not
                // consumed.
                if(!CollectionUtil.isEmpty(mResponse)){
                    // realPosition indexes mResponse directly; this works because fillData adds to
                    // shownItems and mBannerEntities in the same order, one entry each.
                    QueryServiceGroupResponse.GroupResponse groupResponse = mResponse.get(realPosition);
                    // An accessAuthority of 1, or a logged-in user, lets the click through;
                    // otherwise the login screen opens.
                    if(groupResponse.accessAuthority == 1 || UserUtil.isLogin()){
                        //有H5页面的进入H5页面
                        if(!TextUtils.isEmpty(groupResponse.contentUrl) && !groupResponse.contentUrl.equals("null")){
                            // A null, empty or literal "null" contentUrl opens nothing, yet the
                            // click is still consumed below.
                            JumpUtil.toPluginActivity(context, groupResponse);
                        }
                    }else{
                        JumpUtil.toLoginActivity(context);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void getWeatherInfo() {
        // The weather is requested for the city code configured in CityConfig.
        WeatherProxy.getInstance(context).getWeatherInfo(CityConfig.getCityCode(), new HttpCallBack<Response<WeatherModel>>() {
            @Override
            public void onSuccess(Response<WeatherModel> entity) {
                LogUtil.logD("T1001View", "Thread id: " + Thread.currentThread().getId());
                // A reply with no body changes nothing: the cache and the strip keep what they
                // had.
                if(entity.body != null) {
                    // Saved as JSON so showCacheWeatherInfo can show it on the next start.
                    SpUtils.putValueToSp(context, WEATHER_INFO_KEY, new Gson().toJson(entity.body));
                    showWeatherInfo(entity.body);

                    //同时通知所在Fragment显示天气信息
                    if(fragment instanceof AbsServiceFragment){
                        ((AbsServiceFragment)(fragment)).showWeatherInfo(entity.body);
                    }
                }
            }

            // Failures are ignored, so the strip keeps showing cached weather or stays hidden.
            @Override
            public void onFailed(String msg, String error) {

            }
        });
    }

    /**
     * 打开H5
     */
    private void toPluginActivity(String weatherUrl) {
        // With no context nothing opens.
        if(context == null) return;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", weatherUrl);
        context.startActivity(intent);
    }

    /**
     * 跳到搜索Fragment
     */
    public void toSearchFragment() {
        SearchFragment searchFragment = new SearchFragment();
        // Uses the fragment field from the base class, so it must be set before the search icon is
        // tapped.
        fragment.pushFragment(searchFragment);
    }

    /**
     * 显示缓存数据
     */
    private void showCacheWeatherInfo() {
        String result = SpUtils.getStringToSp(context, WEATHER_INFO_KEY);
        if(TextUtils.isEmpty(result)) return;
        // Reads back the JSON written in onSuccess; a null result is skipped.
        WeatherModel weatherModel = new Gson().fromJson(result, WeatherModel.class);
        if(weatherModel == null) return;
        showWeatherInfo(weatherModel);
    }

    /**
     * 显示数据
     */
    private void showWeatherInfo(WeatherModel weatherModel) {
        // The first weather shown, cached or fresh, reveals the strip hidden in initViews.
        clWeather.setVisibility(View.VISIBLE);
        // WeatherUtil turns the model's icon code into a drawable resource id.
        int weatherIcon = WeatherUtil.getWeatherIcon(weatherModel.getWeatherIcon());
        ivWeather.setImageResource(weatherIcon);

        // The temperature is inserted into the weatherTempFormat string resource.
        tvTemperature.setText(String.format(context.getString(R.string.weatherTempFormat), weatherModel.getTemperature()));
    }
}
