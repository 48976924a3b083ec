package com.zalneno.dfh_sdk.template.T001.ui.fragment;

import android.view.View;

import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;

class T001CustomServiceFragment$10 implements View.OnClickListener {
    QueryServiceGroupResponse.GroupResponse groupResponse;
    int startIndex;
    T001CustomServiceFragment fragment;
    @Override
    public void onClick(View v) {
        UserModel user = AccountsDbAdapter.getInstance(fragment.mContext).getActiveAccount();
        if(user != null) {
            fragment.pushFragment(new T001CustomServiceFragment(groupResponse, groupResponse.contentName, startIndex, groupResponse.contentId, fragment.channelCode, true));
        } else {
            fragment.gotoLogin();
        }
    }
}
