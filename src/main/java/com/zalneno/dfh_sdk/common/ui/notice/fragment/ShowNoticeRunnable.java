package com.zalneno.dfh_sdk.common.ui.notice.fragment;

class ShowNoticeRunnable implements Runnable {

    NoticeDetailFragment fragment;

    @Override
    public void run() {
        fragment.showNotice();
    }

}
