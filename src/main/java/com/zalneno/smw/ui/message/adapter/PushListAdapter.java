package com.zalneno.smw.ui.message.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.BaseFragment;
import com.zalneno.dfh_sdk.config.CityConfig;
import com.zalneno.dfh_sdk.manager.proxy.database.dbadapter.AccountsDbAdapter;
import com.zalneno.dfh_sdk.manager.proxy.model.MessageThreadModel;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;
import com.zalneno.smw.ui.main.activity.MainActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息会话列表适配器
 */
public class PushListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context mContext;
    private boolean hasDialog;
    private BaseFragment homeFragment;
    private List<String> mSelectedList = new ArrayList<String>();
    private boolean isEditable = false;
    private List<MessageThreadModel> mThreadList = new ArrayList<MessageThreadModel>();
    private int screenwidth;
    private float density;
    private DisplayImageOptions options;

    /**
     * Builds the image options once per adapter. Loading, empty-URI and failure all show the same
     * default head icon, so a thread icon never stays blank. Images are cached in memory and on
     * disk and decoded as RGB_565.
     */
    public PushListAdapter(BaseFragment homeFragment) {
        this.homeFragment = homeFragment;
        this.mContext = homeFragment.getActivity();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(
                        ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                .showImageForEmptyUri(
                        ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                .showImageOnFail(
                        ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // 获取屏幕宽度和密度
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics are read only when the fragment is attached to an activity; otherwise
        // screenwidth and density stay 0. The cast assumes the context is an Activity.
        if (mContext != null) {
            ((Activity) mContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            screenwidth = dm.widthPixels; // 获取屏幕分辨率宽度
            density = dm.density;
        }
    }

    /**
     * Entering edit mode always starts from an empty selection. Leaving edit mode keeps the
     * current selection.
     */
    public void setEditStatus(boolean isEdit) {
        this.isEditable = isEdit;
        if (isEdit) {
            mSelectedList.clear();
        }
    }

    /**
     * The list is kept by reference, not copied. Callers must call notifyDataSetChanged after
     * changing it, and null is allowed, in which case the list shows as empty.
     */
    public void setDataSource(List<MessageThreadModel> data) {
        this.mThreadList = data;
    }

    public boolean isServiceSelected(String item) {
        return mSelectedList.contains(item);
    }

    /**
     * Returns the live selection list, so changes made by the caller affect isServiceSelected.
     */
    public List<String> getSelectedList() {
        return mSelectedList;
    }

    @Override
    public int getCount() {
        if (mThreadList == null) {
            return 0;
        }
        return mThreadList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list returns null. A position out of range still throws from List.get.
        if (mThreadList == null) {
            return null;
        } else {
            return mThreadList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, ResUtil.getResofR(mContext)
                    .getLayout("thread_list_item"), null);
            holder = new ViewHolder();
            holder.msgIcon = (ImageView) convertView.findViewById(ResUtil
                    .getResofR(mContext).getId("msg_icon"));
            holder.msgTitle = (TextView) convertView.findViewById(ResUtil
                    .getResofR(mContext).getId("msg_title"));
            holder.msgContent = (TextView) convertView.findViewById(ResUtil
                    .getResofR(mContext).getId("msg_content"));
            holder.msgTime = (TextView) convertView.findViewById(ResUtil
                    .getResofR(mContext).getId("msg_time"));
            holder.unreadCount = (TextView) convertView.findViewById(ResUtil
                    .getResofR(mContext).getId("unread_count"));
            holder.deleteView = convertView.findViewById(ResUtil
                    .getResofR(mContext).getId("swipe_delete_view"));
            convertView.setTag(holder);
        }
        // Unlike getCount, this does not check mThreadList for null. It relies on getView being
        // called only when getCount is above 0.
        MessageThreadModel data = mThreadList.get(position);
        if (data != null) {
            String msgType=data.getLmMsgtype();
            // Type "2" loads a remote icon. An empty icon path leaves the icon as it is, and a
            // recycled row may then still show the previous row's image. msgType must not be null.
            if(msgType.equalsIgnoreCase("2")){
                //加载网络图标
                if (!data.getLmIconPath().isEmpty()) {
                    // The URL is the city image base, then "get", then the stored path, joined
                    // with no separator added.
                    String url = CityConfig.getCityImagelUrl() + "get"
                            + data.getLmIconPath();
                    ImageLoader.getInstance().displayImage(url, holder.msgIcon, options, null);
                }
            }else if(msgType.equalsIgnoreCase("1")){
                //系统消息
                holder.msgIcon.setImageResource(ResUtil.getResofR(mContext).getDrawable("message_system_ic"));
            }else if(msgType.equalsIgnoreCase("3")||msgType.equalsIgnoreCase("4")){
                //回复消息
                holder.msgIcon.setImageResource(ResUtil.getResofR(mContext).getDrawable("message_reply_ic"));
            }else if(msgType.equalsIgnoreCase("5")){
                //新闻消息
                holder.msgIcon.setImageResource(ResUtil.getResofR(mContext).getDrawable("news_message_icon"));
            }else if(msgType.equalsIgnoreCase("8")){
                //预警消息
                holder.msgIcon.setImageResource(ResUtil.getResofR(mContext).getDrawable("warning_message_icon"));
            }
            holder.msgTitle.setText(data.getThreadName());
            holder.msgContent.setText(FaceConversionUtil.getInstace().getExpressionString(mContext,data.getLmContent()));
            holder.msgTime
                    .setText(DateUtil.formatDateInList(data.getLmCreateTime()));
            // A count of 0 or below hides the badge, so rows reused by the list never keep a stale
            // count.
            if (data.getUcount() > 0) {
                holder.unreadCount.setVisibility(View.VISIBLE);
                holder.unreadCount.setText(String.valueOf(data.getUcount()));
            } else {
                holder.unreadCount.setVisibility(View.GONE);
            }
            // 点击删除按钮操作
            holder.deleteView.setOnClickListener(new DeleteButtonListener(
                    position, data.getPeer()));
        }
        return convertView;

    }

    /**
     * threadId holds the list position at bind time, not a database id. It is used to remove that
     * index from mThreadList after the database delete by peer.
     */
    class DeleteButtonListener implements View.OnClickListener {

        private int threadId;
        private String peerjid;

        DeleteButtonListener(int threadId, String peerjid) {
            this.threadId = threadId;
            this.peerjid = peerjid;
        }

        @Override
        public void onClick(View v) {
            // Dialog对话框，询问是否删除此条消息
            if (hasDialog) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(mContext,
                    AlertDialog.THEME_HOLO_DARK).setTitle(null)
                    .setMessage("是否删除此条消息！")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            AccountsDbAdapter
                                    .getInstance(mContext)
                                    .deleteMessageThreadByPeer(peerjid);
                            // The database row is removed first, then the in-memory list entry,
                            // then the list is redrawn. After that the unread total is read again
                            // so the main activity badge matches the database.
                            mThreadList.remove(threadId);
                            // 刷新列表
                            notifyDataSetChanged();
                            dialog.dismiss();
                            int unreadCount = AccountsDbAdapter.getInstance(mContext).getThreadUnreadCount();
                            ((MainActivity) homeFragment.getActivity()).setSelfNotice(unreadCount);
                            hasDialog = false;
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling only closes the dialog and re-enables deletion. Nothing
                            // is removed.
                            dialog.cancel();
                            hasDialog = false;
                        }
                    }).create();
            hasDialog = true;
            dialog.show();
        }
    }

    class ViewHolder {

        private ImageView msgIcon;
        private TextView msgTitle;
        private TextView msgContent;
        private TextView msgTime;
        private TextView unreadCount;
        private View deleteView;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

}
