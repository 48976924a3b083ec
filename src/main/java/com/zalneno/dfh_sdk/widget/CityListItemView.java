package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.utils.ResUtil;

public class CityListItemView extends RelativeLayout implements
        View.OnClickListener, Checkable {

    public static final int MSG_NEW_MESSAGE_IC_CLICKED = 0x01;
    public static final int MSG_ACCEPT_REQUEST = 1001;
    public static final int MSG_ADD_REQUEST = 1002;


    private TextView mFriendName;
    private TextView mHeaderView;
    private View mHeaderViewParent;

    private int mPositionInListView;

    private Handler mHandler;
    private int mCityCode;

    private boolean mIsChecked = false;

    private Context mcontext;

    public CityListItemView(Context context) {
        super(context);
        mcontext = context;
    }

    public CityListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mFriendName = (TextView) findViewById(ResUtil.getResofR(mcontext).getId(StringDecryptor.decrypt("")));
        mHeaderViewParent = findViewById(ResUtil.getResofR(mcontext).getId(StringDecryptor.decrypt("")));
        mHeaderView = (TextView) findViewById(ResUtil.getResofR(mcontext).getId(StringDecryptor.decrypt("")));
    }

    public void setFriendName(CharSequence name , String showColor) {
        mFriendName.setText(name);

        if(StringDecryptor.decrypt("").equals(showColor)){
            mFriendName.setTextColor(0xffaaaaaa);
        }else{
            mFriendName.setTextColor(0xff555555);
        }

    }

    public void setPosition(int position) {
        mPositionInListView = position;
    }

    public void showHeader(CharSequence headerText) {
        mHeaderViewParent.setVisibility(View.VISIBLE);
        mHeaderView.setText(headerText);
    }

    public void hideHeader() {
        mHeaderViewParent.setVisibility(View.GONE);
    }

    public void setChecked(boolean checked) {
        if (mIsChecked == checked) {
            return;
        }
        mIsChecked = checked;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void toggle() {
        setChecked(!isChecked());
    }

    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public void setCityCode(int cityCode) {
        mCityCode = cityCode;
    }

    private void onButtonClicked(int btnCode) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(btnCode);
            msg.obj = mCityCode;
            msg.arg1 = mPositionInListView;
            msg.sendToTarget();
        }
    }

    private void onNewMessageIconClicked() {
        if (mHandler != null) {
            Message msg = Message.obtain(mHandler, MSG_NEW_MESSAGE_IC_CLICKED);
            msg.obj = new Integer(mPositionInListView);
            msg.sendToTarget();
        }
    }

    public void setListItemHandler(Handler handler) {

        mHandler = handler;
    }

    public void setNewMessageIconVisible(boolean visible) {
    }

    public void showOfflineIcon() {
    }

    public void showOnlineIcon() {
    }
}
