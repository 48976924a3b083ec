package com.zalneno.dfh_sdk.template.T010.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.R;
import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.template.T010.ui.adapter.T010DoubleServiceGroupAdapter;
import com.zalneno.dfh_sdk.template.T010.ui.fragment.T010MoreServieFragment;
import com.zalneno.dfh_sdk.template.T010.ui.fragment.T010ServiceDetailFragment;
import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.ObjectUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.StringUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.ExtendGridview;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class T010View extends AbsServiceView {

    ExtendGridview gridView;
    LinearLayout titleLayout;
    ImageView titleImage;
    TextView titleText;
    ImageView moreButton;
    View separator;
    DisplayImageOptions imageOptions;
    private View topMarginView;
    private View bottomMarginView;

    public T010View(Context context, String from) {
        super(context, from);
        initViews();
    }

    public T010View(View rootView, String from){
        super(rootView, from);
        initViews();
    }

    @Override
    protected void initViews() {
        if(root==null) {
            root = View.inflate(context, ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
        }
        gridView = (ExtendGridview) root.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        gridView.setCacheColorHint(0);
        titleLayout = (LinearLayout) root.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        titleImage = (ImageView) root.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        titleText = (TextView) root.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        moreButton = (ImageView) root.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        separator = root.findViewById(R.id.iv_sep);
        topMarginView =root.findViewById(R.id.top_margin);
        bottomMarginView =root.findViewById(R.id.bottom_margin);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
                .showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView() {
        return this.root;
    }

    @Override
    public void fillData(Object data, int screenWidth) {
        final QueryServiceGroupResponse.GroupResponse groupResponse = (QueryServiceGroupResponse.GroupResponse) data;
        if(groupResponse.contentName!=null && !groupResponse.contentName.isEmpty()) {
            titleLayout.setVisibility(View.VISIBLE);
            if (groupResponse.contentImage != null && !groupResponse.contentImage.isEmpty()) {
                loadImage(titleImage, groupResponse.contentImage);
            } else {
                titleImage.setVisibility(View.GONE);
            }
            titleText.setText(groupResponse.contentName);
        }else {
            titleLayout.setVisibility(View.GONE);
        }
        final int itemSize = screenWidth/4;
        List<QueryServiceGroupResponse.GroupResponse> contents = groupResponse.contents;
        if(StringDecryptor.decrypt("").equals(groupResponse.showMore)){
            moreButton.setVisibility(View.VISIBLE);
        }else{
            moreButton.setVisibility(View.GONE);
        }
        if (contents!=null && groupResponse.contentShowNum>0 && contents.size()>groupResponse.contentShowNum) {
            contents = contents.subList(0, groupResponse.contentShowNum);
        }
        if(StringDecryptor.decrypt("").equals(groupResponse.isShowTitle)){
            titleLayout.setVisibility(View.VISIBLE);
            if(StringDecryptor.decrypt("").equals(groupResponse.titlePosition)){
                titleText.setGravity(Gravity.LEFT);
            }else if(StringDecryptor.decrypt("").equals(groupResponse.titlePosition)){
                titleText.setGravity(Gravity.CENTER);
            }else if(StringDecryptor.decrypt("").equals(groupResponse.titlePosition)){
                titleText.setGravity(Gravity.RIGHT);
            }
            try {
                if(StringUtil.isEmpty(groupResponse.params)){
                    titleText.setTextColor(Color.parseColor(CityConfig.getCityColor()));
                    gridView.setGridColor(0xFFCCCCCC);
                    gridView.setGridLineWidth(1f);
                    gridView.setGridMode(3);
                    moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(StringDecryptor.decrypt("").equals(from)){
                                fragment.pushFragment(new T010MoreServieFragment(StringDecryptor.decrypt("")));
                            }else{
                                fragment.pushFragment(new T010ServiceDetailFragment(groupResponse.contents, groupResponse.contentName, itemSize, groupResponse.contentId, from));
                            }
                        }
                    });
                }else{
                    String params = groupResponse.params;
                    final JSONObject json = new JSONObject(params);
                    if(json.has(StringDecryptor.decrypt(""))) {
                        String color = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));
                        if(StringUtil.isEmpty(color)){
                            titleText.setTextColor(Color.parseColor(CityConfig.getCityColor()));
                        }else {
                            titleText.setTextColor(Color.parseColor(color));
                        }
                    }

                    if(json.has(StringDecryptor.decrypt(""))){
                        float fontSize = ObjectUtil.parseFloat(json.get(StringDecryptor.decrypt("")));
                        if(fontSize!=0f) {
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize/2f);
                        }
                    }

                    if(json.has(StringDecryptor.decrypt(""))){
                        String isShowSeperateLine = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));
                        if(StringDecryptor.decrypt("").equals(isShowSeperateLine)){
                            separator.setVisibility(View.VISIBLE);
                        }else{
                            separator.setVisibility(View.GONE);
                        }
                    }

                    try {
                        if(json.has(StringDecryptor.decrypt(""))){
                            String verticalSpacing = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));
                            gridView.setVerticalSpacing(Integer.parseInt(verticalSpacing));
                        }
                        if(json.has(StringDecryptor.decrypt(""))){
                            String horizontalSpacing = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));
                            gridView.setHorizontalSpacing(Integer.parseInt(horizontalSpacing));
                        }

                        if(json.has(StringDecryptor.decrypt(""))){
                            String lineVSpacing = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));
                            gridView.setLineVSpacing(Integer.parseInt(lineVSpacing));
                        }
                        if(json.has(StringDecryptor.decrypt(""))){
                            String lineHSpacing = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));
                            gridView.setLineHSpacing(Integer.parseInt(lineHSpacing));
                        }
                    }catch (NumberFormatException e){
                    }

                    if(json.has(StringDecryptor.decrypt(""))){
                        String hasLine = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));
                        if(!StringDecryptor.decrypt("").equals(hasLine)){
                            gridView.setGridColor(0xFFCCCCCC);
                            gridView.setGridLineWidth(1f);
                            if(json.has(StringDecryptor.decrypt(""))){
                                String type = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));

                                if(StringDecryptor.decrypt("").equals(type)){
                                    gridView.setGridMode(1);
                                }else if(StringDecryptor.decrypt("").equals(type)){
                                    gridView.setGridMode(2);
                                }else{
                                    gridView.setGridMode(3);
                                }
                            }else{
                                gridView.setGridMode(3);
                            }
                        }
                    }else{
                        gridView.setGridColor(0xFFCCCCCC);
                        gridView.setGridLineWidth(1f);
                        gridView.setGridMode(3);
                    }

                    if(json.has(StringDecryptor.decrypt(""))) {
                        moreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    String url = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));
                                    Intent intent = new Intent(context, WebViewActivity.class);
                                    intent.putExtra(StringDecryptor.decrypt(""), url);
                                    intent.putExtra(StringDecryptor.decrypt(""), groupResponse.contentName);
                                    context.startActivity(intent);
                                }catch (JSONException e){
                                }
                            }
                        });
                    }else{
                        moreButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(StringDecryptor.decrypt("").equals(from)){
                                    fragment.pushFragment(new T010MoreServieFragment(StringDecryptor.decrypt("")));
                                }else{
                                    fragment.pushFragment(new T010ServiceDetailFragment(groupResponse.contents, groupResponse.contentName, itemSize, groupResponse.contentId, from));
                                }
                            }
                        });
                    }

                }
            }catch (JSONException e){
            }
        }else{
            titleLayout.setVisibility(View.GONE);
        }
        if(StringDecryptor.decrypt("").equals(groupResponse.isShowTopMargin)){
            topMarginView.setVisibility(View.VISIBLE);
            int height = UIUtil.dp2px(context, ObjectUtil.parseInt(groupResponse.topMargin*0.5));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
            topMarginView.setLayoutParams(layoutParams);
        }else{
            topMarginView.setVisibility(View.GONE);
        }
        if(StringDecryptor.decrypt("").equals(groupResponse.isShowBottomMargin)){
            bottomMarginView.setVisibility(View.VISIBLE);
            int height = UIUtil.dp2px(context, ObjectUtil.parseInt(groupResponse.bottomMargin*0.5));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
            bottomMarginView.setLayoutParams(layoutParams);
        }else{
            bottomMarginView.setVisibility(View.GONE);
        }

        final T010DoubleServiceGroupAdapter adapter = new T010DoubleServiceGroupAdapter(fragment, screenWidth, from, groupResponse);
        adapter.setData(contents);

        if(!StringUtil.isEmpty(groupResponse.params)) {
            try {
                String params = groupResponse.params;
                JSONObject json = new JSONObject(params);
                if(json.has(StringDecryptor.decrypt(""))) {
                    String showicon = ObjectUtil.parseString(json.get(StringDecryptor.decrypt("")));
                    if (StringDecryptor.decrypt("").equals(showicon)) {
                        adapter.setShowIcon(false);
                    }
                }
            } catch (JSONException e) {
            }
        }
        gridView.setAdapter(adapter);
    }

    public String getTitle(){
        return titleText.getText().toString();
    }

    private void loadImage(ImageView imageView, String url) {
        String imagerUrl= CityConfig.getCityImagelUrl()+StringDecryptor.decrypt("")+url;
        ImageLoader.getInstance().displayImage(imagerUrl, imageView, imageOptions);
    }

    public void setShowMoreFragment(final BaseFragment fragment){
        if(fragment != null) {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.setJumpParams(getTitle());
                    T010View.this.fragment.pushFragment(fragment);
                }
            });
        }
    }

}
