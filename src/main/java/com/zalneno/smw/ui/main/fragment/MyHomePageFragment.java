package com.zalneno.smw.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.dfh_sdk.common.CachConstants;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.UserModel;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.z012.weihai.sc.R;

/**
 * The user's home page: name and points of the active account. While it is alive, instance points
 * at it, and message 3 on mHandler (sent by PointProxy after the points balance changed) shows the
 * stored user information again.
 */
public class MyHomePageFragment extends Fragment {

    public static final int MSG_REFRESH_POINTS = 3;

    public static MyHomePageFragment instance;

    private TextView tvName;
    private TextView tvPoints;

    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_POINTS) {
                restoreUserInformation();
            }
        }
    };

    /**
     * The suffix appended to avatar URLs: it changes when the avatar was replaced
     * (CachConstants.CURRENT_PIC_TIME), so cached pictures are not reused after a change.
     */
    public static String getTag(Context context) {
        String time = SpUtils.getStringToSp(context, CachConstants.CURRENT_PIC_TIME);
        return TextUtils.isEmpty(time) ? "" : "?t=" + time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_home_page, container, false);
        tvName = (TextView) root.findViewById(R.id.tvHomeName);
        tvPoints = (TextView) root.findViewById(R.id.tvHomePoints);
        restoreUserInformation();
        return root;
    }

    /**
     * Shows the active account's name and the stored points, or clears them when nobody is signed in.
     */
    public void restoreUserInformation() {
        if (tvName == null || getActivity() == null) {
            return;
        }
        UserModel user = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        if (user != null) {
            tvName.setText(TextUtils.isEmpty(user.getmNickname()) ? user.getmLogin() : user.getmNickname());
            tvPoints.setText(String.valueOf(SpUtils.getIntToSp(getActivity(), CachConstants.CURRENT_USER_POINTS, 0)));
        } else {
            tvName.setText("");
            tvPoints.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
