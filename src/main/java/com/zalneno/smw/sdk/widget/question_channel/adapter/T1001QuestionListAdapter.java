/*
 * Binds question threads to list rows: the question text with newlines removed and emoji expanded,
 * the poster's avatar, name, location and date, a status badge, an optional thumbnail grid, and an
 * optional answer panel with the replier's name tinted ahead of the answer. Rows are reused
 * through a ViewHolder kept as the inflated view's tag, so views are looked up only once per row.
 * The adapter keeps the caller's list by reference: addList and clearList change it and refresh,
 * while setDataSource swaps it without refreshing. Touching the blank area of a row's thumbnail
 * grid opens the detail screen for that thread with request code 1.
 */
package com.zalneno.smw.sdk.widget.question_channel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;
import com.zalneno.dfh_sdk.widget.CircleImageView;
import com.zalneno.dfh_sdk.widget.ExtendPhotoGridView;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.sdk.widget.question_channel.activity.T1001VoiceDetailActivity;
import com.zalneno.smw.sdk.widget.question_channel.model.T1001QuestionThreadModel;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.zalneno.smw.util.DensityUtils;
import com.zalneno.smw.util.JumpUtil;
import com.zalneno.smw.util.UtilOfTime;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class T1001QuestionListAdapter extends BaseAdapter {
    private List<T1001QuestionThreadModel> mList;
    /**
     * A scratch slot overwritten by every getView call; it only ever refers to the row currently
     * being bound.
     */
    private ViewHolder holder;

    private Context mContext;
    private DisplayImageOptions options;
    private Fragment mFragment;

    /**
     * Read once at construction and used to split the row width into three thumbnail columns.
     */
    private int screenWidth;

    public T1001QuestionListAdapter(Fragment mFragment, List<T1001QuestionThreadModel> mList) {
        this.mFragment = mFragment;
        mContext = mFragment.getContext();
        this.mList = mList;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                .showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                .showImageOnFail(ResUtil.getResofR(mContext).getDrawable("icon_default_head"))
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        screenWidth = DensityUtils.getScreenWidth(mContext);
    }


    /**
     * Does nothing when no list is held; the passed list must not be null, since addAll on null
     * throws.
     */
    public void addList(List<T1001QuestionThreadModel> list) {
        if (mList != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void clearList(){
        if(mList != null ){
            mList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if(mList==null){
            return 0;
        }else{
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does not refresh the view, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setDataSource(List<T1001QuestionThreadModel> list){
        mList = list;
    }

    /**
     * Strips only leading whitespace and leaves the rest untouched: "  hi there " becomes "hi
     * there ". Null, empty, or text with no leading whitespace is returned as the same object.
     */
    static CharSequence trimFirst(CharSequence text) {
        if (text == null || text.length() == 0) {
            return text;
        }

        int i = 0;
        while (i < text.length() && Character.isWhitespace(text.charAt(i))) {
            i++;
        }
        if (i == 0) {
            return text;
        }
        return text.subSequence(i, text.length());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, ResUtil.getResofR(mContext).getLayout("t1001_question_list_item"), null);
            holder = new ViewHolder();
            holder.ivHead = (CircleImageView) convertView.findViewById(ResUtil.getResofR(mContext).getId("ivHead"));
            holder.tvTitle = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvTitle"));

            holder.tvQuestion = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvQuestion"));
            holder.tvName = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvName"));
            holder.tvPosition = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvPosition"));

            holder.tvTime = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvTime"));

            holder.tvHelpCount = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("help_count_tx"));
            holder.glPictures = (ExtendPhotoGridView) convertView.findViewById(ResUtil.getResofR(mContext).getId("glPictures"));
            holder.tvStatus = (ImageView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvStatus"));
            holder.tvAnswerContent = (TextView) convertView.findViewById(ResUtil.getResofR(mContext).getId("tvAnswerContent"));
            holder.ivHot = (ImageView) convertView.findViewById(ResUtil.getResofR(mContext).getId("ivHot"));
            holder.rlAnswerPanel = convertView.findViewById(ResUtil.getResofR(mContext).getId("rlAnswerPanel"));
            holder.ivAdapted = (ImageView) convertView.findViewById(ResUtil.getResofR(mContext).getId("ivAdapted"));
            convertView.setTag(holder);
            // The title is hidden and the question colour fixed once at creation; no bind changes
            // either, so reused rows keep both.
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvQuestion.setTextColor(0xff000000);
        }
        T1001QuestionThreadModel news = mList.get(position);
        //消除内容样式
        if (news.getContent() != null) {
            // The regex \n removes every newline so the question reads as one run of text before
            // emoji expansion.
            String qusetionContent = news.getContent().replaceAll("\\n", "");
            CharSequence chars = FaceConversionUtil.getInstace().getExpressionString(mContext, qusetionContent);

            // 此处去除掉 内容中间的\n去除 但只会去除文章 首的连续的 空字符
            CharSequence s = trimFirst(chars);
            holder.tvQuestion.setText(s);
        } else {
            holder.tvQuestion.setText("");
        }

        holder.tvTitle.setText(news.getTitle());

        // 0、2-5 进行中，1、6-10 已结束
        switch (news.getStatus()) {
            case 0:    //数字代表状态
            case 2:
            case 3:
            case 4:
            case 5:
                holder.tvStatus.setImageResource(ResUtil.getResofR(mContext).getDrawable("ic_status_ongoing"));
                holder.tvStatus.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                holder.tvStatus.setImageResource(ResUtil.getResofR(mContext).getDrawable("ic_status_finished"));
                holder.tvStatus.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        holder.ivHot.setVisibility(View.GONE);

        holder.tvHelpCount.setVisibility(View.GONE);
        String name = news.getUserName();

        // Names longer than 11 characters are cut to 10 plus "...": a 12-character name shows as
        // 13 characters, while an 11-character name is shown whole.
        if (name.length() > 11) {
            name = name.substring(0, 10) + "...";
        }
        holder.tvName.setText(name);

        if (TextUtils.isEmpty(news.getAddress())) {
            holder.tvPosition.setVisibility(View.GONE);
        } else {
            holder.tvPosition.setVisibility(View.VISIBLE);
            holder.tvPosition.setText(news.getAddress());
        }
        holder.tvHelpCount.setText(news.getCommentNum());
        holder.tvTime.setVisibility(View.VISIBLE);

        String imageUrl = news.getImageUrl();
        // The grid is hidden for a null or empty URL string and for the literal text "null" in any
        // case.
        if (imageUrl == null || imageUrl.isEmpty()){
            holder.glPictures.setVisibility(View.GONE);
        } else {

            if (imageUrl.equalsIgnoreCase("null")) {
                holder.glPictures.setVisibility(View.GONE);
            } else {
                T1001GalleryListAdapter gAdapter = null;
                // Each comma-separated URL becomes one thumbnail, and a fresh grid adapter is
                // built on every bind.
                String[] urllist = imageUrl.split(",");
                gAdapter = new T1001GalleryListAdapter(mContext, urllist);
                // Subtracts 45 dp of margins and splits the rest in three: if 45 dp is 135 px on a
                // 1080 px screen, each thumbnail is 315 px wide.
                gAdapter.setItemWidth((screenWidth - UIUtil.dip2px(mContext, 45)) / 3);
                holder.glPictures.setAdapter(gAdapter);
                // The listener holds this row's thread, so a reused grid reports touches for the
                // item it now shows.
                holder.glPictures.setOnTouchBlankPositionListener(new BlankButtonListener(news));
                holder.glPictures.setVisibility(View.VISIBLE);
            }
        }

        // Cuts the full timestamp down to its date part.
        holder.tvTime.setText(UtilOfTime.convert(news.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));

        // The avatar URL is the avatar base, the user id, ".jpg" and a suffix from
        // MyHomePageFragment; with an empty id no load starts and the head view keeps its current
        // image.
        if (!news.getUserId().isEmpty()) {
            ImageLoader.getInstance().displayImage(
                    ServerConfig.getAvatarUrl()
                            + news.getUserId() + ".jpg"
                            + MyHomePageFragment.getTag(mContext), holder.ivHead,
                    options, null);
        }

        // The panel is hidden only when both replier and answer are null.
        if ((news.getReplierName() == null) && (news.getAnswerContent() == null)) {
            holder.rlAnswerPanel.setVisibility(View.GONE);
        } else {
            // String concatenation writes a null part as "null", so the next check also requires a
            // non-null replier before showing anything.
            String allAnswer = news.getReplierName() + ":" + news.getAnswerContent();
            // Both parts empty give exactly ":", which shows as blank text.
            if (!allAnswer.equalsIgnoreCase(":") && news.getReplierName() != null) {
                String regexStr = allAnswer.replaceAll("\\n", "");
                SpannableString spanStr = new SpannableString(regexStr);
                //先设置用户名颜色，再插入emoji表情
                if (!TextUtils.isEmpty(news.getReplierName())) {
                    ForegroundColorSpan span1 = new ForegroundColorSpan(
                            mContext.getResources().getColor(
                                    ResUtil.getResofR(mContext)
                                            .getColor("question_list_answer_user_color")));
                    // The span runs to the name length plus one so the colon is tinted too: for
                    // "Li:ok" it covers "Li:".
                    spanStr.setSpan(
                            span1, 0, news.getReplierName().length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                //插入emoji表情
                SpannableString expressionString = FaceConversionUtil.getInstace().getExpressionString(mContext, spanStr);
                holder.tvAnswerContent.setText(expressionString);
            } else {
                holder.tvAnswerContent.setText("");
            }

            // The accepted marker shows only when the flag is exactly 1.
            if (news.getIsAccept() == 1) {
                holder.ivAdapted.setVisibility(View.VISIBLE);
            } else {
                holder.ivAdapted.setVisibility(View.GONE);
            }

            holder.rlAnswerPanel.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvTitle;
        private TextView tvQuestion;
        private TextView tvName;
        private TextView tvPosition;
        private ExtendPhotoGridView glPictures;
        private TextView tvTime;
        private TextView tvHelpCount;
        private CircleImageView ivHead;
        private ImageView tvStatus;
        private ImageView ivHot;
        private TextView tvAnswerContent;
        private View rlAnswerPanel;
        private ImageView ivAdapted;
    }

    //点击图片GridView的空白区域
    class BlankButtonListener implements ExtendPhotoGridView.OnTouchBlankPositionListener{

        /**
         * The thread shown by the row this listener was bound to.
         */
        private T1001QuestionThreadModel model;

        BlankButtonListener(T1001QuestionThreadModel model) {
            this.model = model;
        }

        @Override
        public void onTouchBlank(MotionEvent event) {
            // A null thread ignores the touch; otherwise the detail screen is started from the
            // fragment with request code 1, so the result can be told apart there.
            if(model != null) {
                JumpUtil.toSpecActivityForResult(mFragment, T1001VoiceDetailActivity.class, model, 1);
            }


        }
    }

}
