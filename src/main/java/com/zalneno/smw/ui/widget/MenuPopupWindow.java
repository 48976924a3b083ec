/*
 * Wraps a menu layout in a PopupWindow and forwards taps on its entries to one listener as the
 * tapped view's id. The constructor hands the content view to PopupWindow, then finds the four
 * entries in it and registers this class as their click handler.
 */
package com.zalneno.smw.ui.widget;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.z012.weihai.sc.R;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {

    private TextView mTvBorrowList;
    private TextView mTvBorrowRecord;
    private TextView mTvBorrowTips;
    private TextView mTvBorrowDeposit;

    private OnMenuPopupWindowListener mListener;

    public MenuPopupWindow(int width, int height, View contentView, OnMenuPopupWindowListener listener) {
        super(contentView, width, height);
        mListener = listener;
        initData(contentView);
    }

    private void initData(View contentView) {
        mTvBorrowList = (TextView) contentView.findViewById(R.id.tv_borrow_list);
        mTvBorrowList.setOnClickListener(this);
        mTvBorrowRecord = (TextView) contentView.findViewById(R.id.tv_borrow_record);
        mTvBorrowRecord.setOnClickListener(this);
        mTvBorrowDeposit = (TextView) contentView.findViewById(R.id.tv_borrow_deposit);
        // The deposit entry is hidden but still wired, so making it visible again is enough for
        // its clicks to be reported.
        mTvBorrowDeposit.setVisibility(View.GONE);
        mTvBorrowDeposit.setOnClickListener(this);
        mTvBorrowTips = (TextView) contentView.findViewById(R.id.tv_borrow_helpTips);
        mTvBorrowTips.setOnClickListener(this);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // The listener tells entries apart by view id, e.g. R.id.tv_borrow_list; with no listener
        // a tap does nothing.
        if (null != mListener) {
            mListener.deliverEvent(v.getId());
        }
    }

    public interface OnMenuPopupWindowListener {
        void deliverEvent(int eventId);
    }
}
