/*
 * Shows a message model as a popup centred over a dimmed activity. The constructor inflates
 * popup_message_window by name and reads display options from the model's obligate JSON. It then
 * fills the views for category 1, a text notice with a title bar, or category 2, an image plus
 * text. Tapping a category-2 message opens a web page or a detail fragment. showPopupWindow dims
 * the activity window, and the internal dismiss listener restores it before calling any callback
 * given through setOnDismissListener.
 */
package com.zalneno.smw.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.ui.notice.fragment.MessageDetailFragment;
import com.zalneno.dfh_sdk.common.ui.webview.activity.WebViewActivity;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageModel;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.smw.config.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupMessageWindow extends PopupWindow {

    /**
     * The activity's window; params are its attributes, and their alpha dims or restores the whole
     * screen behind the popup.
     */
    private Window window;
    private OnDismissListener dimissCallback;
    private Activity mContext;
    private WindowManager.LayoutParams params;
    /**
     * Reset to false on every dismiss and exposed through isTaskClicked().
     */
    private boolean isTaskClicked;
    private View conentView;

    /**
     * These five values come from the message's obligate JSON; category and isbasic choose the
     * layout and what a tap opens.
     */
    private String multimediaImg;
    private String category;
    private String popup;
    private String html5;
    private String isbasic;
    private DisplayImageOptions options = null;
    private MessageModel messageModel = null;

    public PopupMessageWindow(final Activity context, MessageModel messageModel) {
        this.mContext = context;
        window = context.getWindow();
        this.messageModel = messageModel;
        Drawable drawable = CommonUtil.getCourseDrawable(context);
        // One placeholder drawable serves for empty URLs, loading and failures; images are cached
        // in memory and on disk, fade in over 300 ms and decode as RGB_565 at two bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(drawable)
                .showImageOnLoading(drawable)
                .showImageOnFail(drawable)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // This same attributes object is edited and written back by showPopupWindow and by the
        // dismiss listener.
        this.params = window.getAttributes();

        // 加载布局（使用getResofR获取清单内的资源）
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutResId = ResUtil.getResofR(context).getLayout("popup_message_window");
        conentView = mLayoutInflater.inflate(layoutResId, null);

        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        final int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        int with = w - 100;
        // The popup is 100 px narrower than the display, e.g. 980 px on a 1080 px wide screen; the
        // image below uses the same width.
        this.setWidth(with);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        final TextView popupTitleTV = (TextView) conentView.findViewById(ResUtil.getResofR(mContext).getId("popup_window_title"));
        final ImageView messageImage = (ImageView) conentView.findViewById(ResUtil.getResofR(mContext).getId("message_img"));
        ViewGroup.LayoutParams layoutParams = messageImage.getLayoutParams();
        // The image height is its width times CommonUtil.COURSE_RATIO, so the image keeps that
        // height-to-width ratio.
        layoutParams.height = (int) (with * CommonUtil.COURSE_RATIO());
        layoutParams.width = with;
        messageImage.setLayoutParams(layoutParams);
        final TextView messageTitle = (TextView) conentView.findViewById(ResUtil.getResofR(mContext).getId("message_title"));
        final TextView messageContent = (TextView) conentView.findViewById(ResUtil.getResofR(mContext).getId("message_content"));
        ImageView closeMessage = (ImageView) conentView.findViewById(ResUtil.getResofR(mContext).getId("close_message_ic"));

        messageImage.setOnClickListener(goDetailClick);
        messageContent.setOnClickListener(goDetailClick);
        // Lets the content text scroll within its TextView when the text is longer than the view's
        // bounds.
        messageContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageTitle.setOnClickListener(goDetailClick);
        closeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Installed through super because this class overrides setOnDismissListener to only store
        // a callback; going through the override would put no listener on the PopupWindow, and the
        // screen would stay dimmed.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                // 设置背景不变暗
                params.alpha = 1.0f;
                window.setAttributes(params);
                if (dimissCallback != null) {
                    dimissCallback.onDismiss();
                }
                isTaskClicked = false;
            }
        });
        // If obligate is null, the views keep their layout defaults and taps do nothing, since
        // category stays null.
        String obligate = messageModel.getObligate();
        if (obligate != null) {
            try {
                // A JSON parse failure is caught and ignored, leaving all five fields null and the
                // views as the layout defines them.
                JSONObject json = new JSONObject(obligate);
                multimediaImg = json.optString("multimediaImg");
                category = json.optString("category");
                popup = json.optString("popup");
                html5 = json.optString("html5");
                isbasic = json.optString("isbasic");
                // optString returns an empty string rather than null for a missing key, so only
                // the exact values "1" and "2" change the views; category 1 shows the title bar
                // and hides the image, and category 2 does the reverse and loads the image.
                if (category != null) {
                    if (category.equals("1")) {
                        popupTitleTV.setVisibility(View.VISIBLE);
                        popupTitleTV.setText(AppConfig.localnotiftitle + "通知");
                        messageImage.setVisibility(View.GONE);
                        messageTitle.setText(messageModel.getTitle());
                        messageContent.setText(messageModel.getMsg());
                    } else if (category.equals("2")) {
                        popupTitleTV.setVisibility(View.GONE);
                        messageImage.setVisibility(View.VISIBLE);
                        messageTitle.setText(messageModel.getTitle());
                        messageContent.setText(messageModel.getMsg());
                        if (multimediaImg != null) {
                            // The image URL is the city image base, then "get", then the
                            // multimediaImg value.
                            String url = CityConfig.getCityImagelUrl() + "get" + multimediaImg;
                            ImageLoader.getInstance().displayImage(url, messageImage, options, null);
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * Only category-2 messages react to taps. If isbasic is "0", the html5 address opens in
     * WebViewActivity; any other value shows the full message in MessageDetailFragment. Either way
     * the popup is dismissed afterwards.
     */
    private View.OnClickListener goDetailClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (messageModel != null && category != null) {
                if (category.equals("2")) {
                    //如果是0，值跳转到html5页面
                    if (isbasic != null && isbasic.equals("0")) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", html5);
                        intent.putExtra("is_micro_topic", true);
                        intent.putExtra("is_hide_right", true);
                        intent.putExtra("display_top_bar", false);
                        intent.putExtra("is_hide_collect", true);
                        intent.putExtra("superState", false);
                        mContext.startActivity(intent);
                        dismiss();
                    } else {
                        MessageDetailFragment messageDetailFragment = new MessageDetailFragment();
                        Bundle data = new Bundle();
                        data.putSerializable("MESSAGE_MODEL", messageModel);
                        messageDetailFragment.setArguments(data);
                        // The cast requires the activity given to the constructor to be a
                        // FragmentActivity with a fragment_container view; the transaction goes on
                        // the back stack so Back returns to the previous fragment.
                        FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                        transaction.addToBackStack("BroadcastListFragment");
                        transaction.replace(ResUtil.getResofR(mContext).getId("fragment_container"), messageDetailFragment);
                        transaction.commitAllowingStateLoss();
                        dismiss();
                    }
                }
            }
        }
    };

    public boolean isTaskClicked() {
        return isTaskClicked;
    }


    /**
     * Stores the caller's callback without replacing the internal listener, which first restores
     * the window's alpha and then calls it.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        dimissCallback = onDismissListener;
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // 设置背景半透明
        params.alpha = 0.5f;
        window.setAttributes(params);
        window.setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        // getHeight() returns the WRAP_CONTENT value -2 set in the constructor, so the y offset is
        // -(-2 / 2) = 1 px and the popup sits at the centre of the parent's window.
        this.showAtLocation(parent, Gravity.CENTER, 0, -(this.getHeight() / 2));
    }

}
