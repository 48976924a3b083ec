/*
 * Builds the view for one service group: a header with a title, an icon and a "more" area,
 * followed by a LinearLayout filled with three-entry rows from T1003ViewAdapter. Both constructors
 * call initViews, which inflates the root if needed and looks up its children. fillData then binds
 * one GroupResponse, caps its entries at contentShowNum, and rebuilds the row container. While
 * rebuilding it re-adds an earlier row whenever CommonUtil.findViewByTag returns one for an entry.
 * The whole root is hidden when a version-keyed SharedPreferences flag is set.
 */
package com.zalneno.smw.template.T1003.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.dfh_sdk.template.base.view.AbsServiceView;
import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;
import com.zalneno.dfh_sdk.utils.CommonUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.SpUtils;
import com.zalneno.smw.template.T1003.adapter.T1003ViewAdapter;

import java.util.List;

public class T1003View extends AbsServiceView {

    TextView titleTV = null;
    ImageView online_group_icon = null;
    LinearLayout item_content_layout =null;
    LinearLayout iv_more_service = null;
    TextView iv_more_service_title = null;
    /**
     * A plain LinearLayout despite its id service_list_gridview; fillData adds row views to it
     * directly and no adapter is attached.
     */
    LinearLayout serviceGridview;

    public T1003View(Context context, String position) {
        super(context, position);
        // Child views are looked up at construction, so fillData can run as soon as the object
        // exists.
        initViews();
    }

    public T1003View(View view, String position) {
        super(view, position);
        initViews();
    }

    @Override
    protected void initViews() {
        Log.i("ViewPager", this.toString() + " initViews called!");
        ResUtil mResUtil = ResUtil.getResofR(context);

        // Inflates only while root is still null; a root that is already present is used as it is.
        if (this.root == null)
            this.root = View.inflate(context,
                    mResUtil.getLayout("layout_t1003_view"), null);
        this.titleTV = (TextView) this.root.findViewById(mResUtil
                .getId("title_tv"));

        this.online_group_icon = (ImageView) this.root.findViewById(ResUtil.getResofR(context).getId("online_group_icon"));
        this.iv_more_service = (LinearLayout) this.root.findViewById(ResUtil.getResofR(context).getId("iv_more_service"));
        this.iv_more_service_title = (TextView) this.root.findViewById(ResUtil.getResofR(context).getId("iv_more_service_title"));

        this.serviceGridview = (LinearLayout) this.root
                .findViewById(mResUtil.getId("service_list_gridview"));
        this.item_content_layout = (LinearLayout) this.root
                .findViewById(mResUtil.getId("item_content_layout"));

        // Hides the whole group when SpUtils returns true for the key TYPE34_ followed by the app
        // version; fragment must already be set, since getActivity is called on it.
        if (context != null && SpUtils.getBooleanToSp(fragment.getActivity(), "TYPE34_" + CommonUtil.getVersion(context), false)) {
            root.setVisibility(View.GONE);
        }
   }

    @Override
    public void fillData(Object data, int position) {
        Log.i("ViewPager", this.toString() + " fillData called!");
        QueryServiceGroupResponse.GroupResponse mGroupResponse = (QueryServiceGroupResponse.GroupResponse) data;

        View[] views = null;

        int pageNo = position / 4;
        //分组的第一行
        //判断分组下是否有内容
        if (mGroupResponse.contents == null) {
            // A null entry list leaves the previously bound header and rows untouched.
            return;
        }
        List<QueryServiceGroupResponse.GroupResponse> contents = mGroupResponse.contents;
        // With 10 entries and contentShowNum 6, entries 0–5 are kept (two rows) and the more area
        // is shown; otherwise it turns INVISIBLE, which keeps its space in the layout.
        if (contents != null && mGroupResponse.contentShowNum > 0
                && contents.size() > mGroupResponse.contentShowNum) {
            // subList is a view backed by the response's own list, not a copy.
            contents = contents.subList(0, mGroupResponse.contentShowNum);
            iv_more_service.setVisibility(View.VISIBLE);
            iv_more_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            iv_more_service.setVisibility(View.INVISIBLE);
        }
        // With no group name the whole title layout is hidden instead of showing empty text.
        if (TextUtils.isEmpty(mGroupResponse.contentName)) {
            item_content_layout.setVisibility(View.GONE);
        } else {
            titleTV.setText(mGroupResponse.contentName);
        }

        // Saves the current rows before clearing the container, so matching ones can be re-added
        // instead of inflated again.
        if (serviceGridview.getChildCount() > 0) {
            int childCount = serviceGridview.getChildCount();
            views = new View[childCount];
            for (int i = 0; i < childCount; i++) {
                views[i] = serviceGridview.getChildAt(i);
            }
            serviceGridview.removeAllViews();
        }

        // A new adapter per bind, used only as a row builder and image loader; it is never
        // attached to a list view.
        T1003ViewAdapter gridAdapter = new T1003ViewAdapter(context,
                contents, position);

        if (!TextUtils.isEmpty(mGroupResponse.contentImage)) {
            gridAdapter.displayImage(online_group_icon, mGroupResponse.contentImage);
        } else {
            online_group_icon.setVisibility(View.GONE);
        }


        // One pass per full row, since getCount is contents.size()/3; the lookup key is
        // contents.get(i), and a new row is tagged with that entry, which replaces the ViewHolder
        // tag set in getView.
        for (int i = 0; i < gridAdapter.getCount(); i++) {
            View viewTag = CommonUtil.findViewByTag(views, contents.get(i));
            if (viewTag == null) {
                // A null convertView and parent make the adapter inflate a fresh row every time.
                View view = gridAdapter.getView(i, null, null);
                view.setTag(contents.get(i));
                serviceGridview.addView(view);
            } else {
                serviceGridview.addView(viewTag);
            }
        }
    }

    @Override
    public View getView() {
        // Returns the root, which may already be GONE from initViews.
        return root;
    }
}
