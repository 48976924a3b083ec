/*
 * Shows a list of service groups, one row per group, and picks each row's layout from the group's
 * slidetype. Types 1, 5 and 6 put the group's contents into a nested grid, while type 2 and any
 * other value build a horizontal strip of cells. getView sends each row to one popupItemNView
 * method. That method reuses convertView only when its tag holds a holder of the matching class
 * and type, and otherwise inflates a new view. Grid cell clicks go through GirdViewOnClickListener
 * to a ServiceOnClickLinstener tied to the owning fragment. setGroupList must be called before
 * rows are drawn, and it does not refresh the list itself.
 */
package com.zalneno.smw.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.smw.service.module.ServiceOnClickLinstener;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.ServiceDetailFragment;
import com.zalneno.smw.ui.widget.ExtendGridview;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GovernmentListAdapter extends BaseAdapter {
	/**
	 * Values compared against GroupResponse.slidetype in getView to choose the row template; they
	 * are also stored in holders to tell recycled views apart.
	 */
	private static final int VIEW_TYPE_5 = 5;
	private static final int VIEW_TYPE_6 = 6;
	private static final int VIEW_TYPE_1 = 1;
	private static final int VIEW_TYPE_2 = 2;
	/**
	 * Stays null until setGroupList, and getCount reports 0 until then.
	 */
	private List<GroupResponse> groupList;

	private Context context = null;
	private Dialog sDialog = null;
	/**
	 * All three come from the display width in pixels. On a 1080 px screen: screenwidth 1080,
	 * length 270 (a quarter), horizonwidth 432 (two fifths).
	 */
	private int screenwidth,length,horizonwidth;      //屏幕宽度及由其算出的尺寸
    /**
     * Equals length and is passed as the cell width to the nested grid adapters and to
     * ServiceDetailFragment.
     */
    private int itemWidth;
    private String from;
    DisplayImageOptions options;
    private BaseFragment fragment;
	
	/**
	 * Takes the fragment's activity as context and reads display metrics through its window
	 * manager, so the fragment must be attached to an activity when this runs.
	 */
	public GovernmentListAdapter(BaseFragment context,String from) {
		super();
		this.from = from;
		this.context = context.getActivity();
		this.fragment = context;
		DisplayMetrics dm = new DisplayMetrics();
		if (context != null) {
			((Activity) (this.context)).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			screenwidth = dm.widthPixels;
			length = dm.widthPixels / 4;
			horizonwidth = dm.widthPixels * 2 / 5;  
			itemWidth = length ;
		}
		// Shared by the group icons in templates 1, 2 and 5. It shows the same default drawable
		// while loading, for an empty URI and on failure. RGB_565 uses 2 bytes per pixel instead
		// of 4.
		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(ResUtil.getResofR(context.getActivity()).getDrawable("service_default_icon"))
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(ResUtil.getResofR(context.getActivity()).getDrawable("service_default_icon"))
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(ResUtil.getResofR(context.getActivity()).getDrawable("service_default_icon"))
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.considerExifParams(true)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
	}

	public List<GroupResponse> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<GroupResponse> groupList) {
		this.groupList = groupList;
	}

	/**
	 * Returns 0 while no list has been set.
	 */
	public int getCount() {
		int i = 0;
		if (groupList != null) {
			i = groupList.size();

		}
		return i;
	}

	/**
	 * Returns null while no list has been set; a position outside the list throws from List.get.
	 */
	public GroupResponse getItem(int position) {
		GroupResponse i = null;
		if (groupList != null) {
			i = groupList.get(position);
		}
		return i;
	}

	/**
	 * The position doubles as the id, so ids are not stable across list changes.
	 */
	public long getItemId(int position) {
		return position;
	}


	/**
	 * Holder for the grid-based templates 1, 5 and 6. viewType records which layout was inflated,
	 * because all three templates share this class.
	 */
	private final static class ViewHolder1 {
		int viewType = -1;
		TextView titleTV = null;
		GridView serviceGridview = null;
		ImageView moreService = null;
		ImageView groupIcon = null;
	}

	/**
	 * Holder for template 2, whose cells go into a LinearLayout inside a HorizontalScrollView
	 * instead of a grid.
	 */
	private final static class ViewHolder {
		int viewType = -1;
		TextView titleTV = null;
		LinearLayout serviceGridview = null;
		HorizontalScrollView serviceScrollView = null;
		ImageView groupIcon = null;
	}
	

	/**
	 * 以切换模板1的方式 展示
	 * @param convertView
	 * @param item
	 * @param position
	 * @param parent
	 * @return
	 */
	private View popupItem1View(View convertView, final GroupResponse item, int position, ViewGroup parent) {
		// Template 1: vertical grid of at most 8 services, a group icon, and a "more" icon that
		// opens the full group.
		ViewHolder1 viewHolder = null;

		if(convertView == null){
			viewHolder = new ViewHolder1();
			viewHolder.viewType = VIEW_TYPE_1;
			convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("service_list_vertical_item"), parent,false);
			viewHolder.titleTV = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("title_tv"));
			viewHolder.groupIcon = (ImageView)convertView.findViewById(ResUtil.getResofR(context).getId("online_group_icon"));
			viewHolder.serviceGridview =  (ExtendGridview) convertView.findViewById(ResUtil.getResofR(context).getId("service_list_gridview"));
			viewHolder.moreService = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("iv_more_service"));
			
			convertView.setTag(viewHolder);
		}else{
			Object holder1 = convertView.getTag();
			// Both checks are needed: a type 5 or 6 view also carries a ViewHolder1, but its
			// layout differs.
			if(holder1 instanceof ViewHolder1 && ((ViewHolder1) holder1).viewType == VIEW_TYPE_1){
				viewHolder = (ViewHolder1)holder1; 
			} else {
				viewHolder = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("service_list_vertical_item"), parent,false);
				viewHolder.titleTV = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("title_tv"));
				viewHolder.groupIcon = (ImageView)convertView.findViewById(ResUtil.getResofR(context).getId("online_group_icon"));
				viewHolder.serviceGridview =  (ExtendGridview) convertView.findViewById(ResUtil.getResofR(context).getId("service_list_gridview"));
				viewHolder.moreService = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("iv_more_service"));
				
				convertView.setTag(viewHolder);
			}
		}
		

        // When contents is null nothing is rebound, so a reused view keeps the title, icon and
        // grid it had before.
        if (item.contents != null) {
            // 最多显示8个，其余通过“更多”查看
            List<GroupResponse> contents = item.contents;
            // Example: a group with 11 services shows services 0 to 7 and makes the more icon
            // visible. subList is a view backed by item.contents, not a copy.
            if (item.contents.size() > 8) {
                contents = item.contents.subList(0, 8);
            }

            viewHolder.titleTV.setText(item.contentName);
            // contentImage is appended directly after "image/get", with no separator added.
            String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + item.contentImage;
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.groupIcon, options);
            
            ServiceGridViewAdapter gridViewAdapter = new ServiceGridViewAdapter(
                    context, contents , itemWidth);
            viewHolder.serviceGridview .setAdapter(gridViewAdapter);
            // The listener gets the same list as the grid adapter, so a clicked position maps to
            // the cell shown.
            viewHolder.serviceGridview.setOnItemClickListener(new GirdViewOnClickListener(contents));
        
            // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift
            // between groups.
            viewHolder.moreService.setVisibility( item.contents.size() > 8 ? View.VISIBLE : View.INVISIBLE);
            
            viewHolder.moreService.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					// Passes the untruncated item.contents, so the detail page lists every
					// service, not just the first 8.
					fragment.pushFragment(new ServiceDetailFragment(item.contents,item.contentName,itemWidth,item.contentId,from));
				}
			});
        }
        
        // Clears any click listener on the row itself; clicks are handled by the grid cells and
        // the more icon.
        convertView.setOnClickListener(null);
        return convertView;
	}
	
	
	
	/**
	 * 以切换模板2的方式展示
	 * @param convertView
	 * @param item
	 * @param parent
	 * @return
	 */
	private View popupItem2View(View convertView, final GroupResponse item, ViewGroup parent) {
		// A fresh holder is made on every call and replaced by the tagged one when the view is
		// reused.
		ViewHolder viewHolder = new ViewHolder();

		if(convertView == null){
			viewHolder.viewType = VIEW_TYPE_2;
			convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("service_list_horizon_item2"), parent,false);
			viewHolder.titleTV = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("title_tv"));
			viewHolder.groupIcon = (ImageView)convertView.findViewById(ResUtil.getResofR(context).getId("online_group_icon"));
			viewHolder.serviceScrollView  = (HorizontalScrollView) convertView.findViewById(ResUtil.getResofR(context).getId("service_list_scrollView"));
			viewHolder.serviceGridview  = (LinearLayout) convertView.findViewById(ResUtil.getResofR(context).getId("service_list_gridview"));
			convertView.setTag(viewHolder);	
		}else{
			Object holderObj = convertView.getTag();
			// Only a view inflated as template 2 is reused; any other recycled view is discarded
			// and re-inflated.
			if(holderObj instanceof ViewHolder && ((ViewHolder) holderObj).viewType == VIEW_TYPE_2){
				viewHolder = (ViewHolder)holderObj; 
			} else{
				convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("service_list_horizon_item2"), parent,false);
				viewHolder.titleTV = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("title_tv"));
				viewHolder.groupIcon = (ImageView)convertView.findViewById(ResUtil.getResofR(context).getId("online_group_icon"));
				viewHolder.serviceScrollView  = (HorizontalScrollView) convertView.findViewById(ResUtil.getResofR(context).getId("service_list_scrollView"));
				viewHolder.serviceGridview  = (LinearLayout) convertView.findViewById(ResUtil.getResofR(context).getId("service_list_gridview"));
				convertView.setTag(viewHolder);	
			}
		}

        if (item.contents != null) {
            viewHolder.titleTV.setText(item.contentName);
            
            // The strip is rebuilt on every bind, so a reused row's old cells are removed first to
            // avoid duplicates.
            if(viewHolder.serviceGridview .getChildCount() > 0){
            	viewHolder.serviceGridview .removeAllViews();
            }

            String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + item.contentImage;
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.groupIcon, options);
            
            // Used only as a view factory: cells are created through its getView and added
            // directly, so there is no scrolling-list recycling.
            HorizonServiceGridViewAdapter horizonGridViewAdapter = new HorizonServiceGridViewAdapter(context, item.contents ,screenwidth);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // One cell is created per service with no cap, unlike template 1; the scroll view
            // handles overflow.
            for (int i_row = 0; i_row < horizonGridViewAdapter.getCount(); i_row++) {
                // Null convertView and parent force a new inflation for every cell.
                View v = horizonGridViewAdapter.getView(i_row, null, null);
                v.setLayoutParams(lp);
                // Index i_row is valid in item.contents because the factory adapter is backed by
                // that same list.
                v.setOnClickListener(new ServiceOnClickLinstener(fragment, item.contents.get(i_row),from));
                viewHolder.serviceGridview .addView(v);
                // All cells share the single lp object, so these margins apply to every cell.
                // Setting 3 dp on each side gives 6 dp between neighbours. They take effect on the
                // next layout pass.
                LinearLayout.LayoutParams rl_lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                rl_lp.leftMargin = CommonUtil.dip2px(context, 3); // 每项的间距
                rl_lp.rightMargin = CommonUtil.dip2px(context, 3); // 每项的间距
            }
        }

        return convertView;
	}
	
	
	/**
	 * 以切换模板6的方式进行展示
	 * @param convertView
	 * @param item
	 * @param position
	 * @param parent
	 * @return
	 */
	private View popupItem6View(View convertView, final GroupResponse item, int position, ViewGroup parent) {
		// Template 6: a grid of up to 8 cells whose header area is hidden, and whose eighth cell
		// links to the whole group when there are more services.
		ViewHolder1 viewHolder = null;

		if(convertView == null){
			viewHolder = new ViewHolder1();
			viewHolder.viewType = VIEW_TYPE_6;
			convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("service_list_template6_item"), parent,false);
			viewHolder.titleTV = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("title_tv"));
			View topView = convertView.findViewById(ResUtil.getResofR(context).getId("item_content_layout"));
			// The header section is optional in the layout and is hidden only if found.
			if( topView != null){
				topView.setVisibility(View.GONE);
			}
			
			viewHolder.serviceGridview =  (ExtendGridview) convertView.findViewById(ResUtil.getResofR(context).getId("service_list_gridview"));
			viewHolder.moreService = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("iv_more_service"));
			
			convertView.setTag(viewHolder);
		}else{
			Object holder1 = convertView.getTag();
			if(holder1 instanceof ViewHolder1 && ((ViewHolder1) holder1).viewType == VIEW_TYPE_6){
				viewHolder = (ViewHolder1)holder1; 
			} else {
				viewHolder = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("service_list_template6_item"), parent,false);
				viewHolder.titleTV = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("title_tv"));
				viewHolder.serviceGridview =  (ExtendGridview) convertView.findViewById(ResUtil.getResofR(context).getId("service_list_gridview"));
				viewHolder.moreService = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("iv_more_service"));
				View topView = convertView.findViewById(ResUtil.getResofR(context).getId("item_content_layout"));
				if( topView != null){
					topView.setVisibility(View.GONE);
				}
				convertView.setTag(viewHolder);
			}
		}
		

        if (item.contents != null) {
            List<GroupResponse> contents = item.contents;
            // Copied into a new ArrayList so that adding the extra entry does not change
            // item.contents. Example: 10 services give 7 real cells plus 1 group cell. Exactly 8
            // also gives 7 plus 1, and 7 or fewer are shown as they are.
            if (item.contents.size() > 7) {
                // 只显示前7个，第8个为指向整个分组的条目
                contents = new ArrayList<GroupResponse>(item.contents.subList(0, 7));
                // Synthetic entry marked with isGroup "02" and given the group's own id, name and
                // image. It has no contents, so clicking it is handled as a link to the group.
                GroupResponse tmpResponse = new GroupResponse();
                tmpResponse.isGroup = "02";
                tmpResponse.contentId = item.contentId;
                tmpResponse.contents = null;
                tmpResponse.contentName = item.contentName;
                tmpResponse.contentImage = item.contentImage;
                // Index 7 is the end of the 7-element copy, so the group cell always comes last.
                contents.add(7, tmpResponse);
            }

            viewHolder.titleTV.setText(item.contentName);
            
            // Unlike the template 1 and 5 adapters, this one receives the fragment and the from
            // value.
            ServiceTempleteSixAdapter gridViewAdapter = new ServiceTempleteSixAdapter(fragment, contents , itemWidth,from);
            viewHolder.serviceGridview .setAdapter(gridViewAdapter);
            viewHolder.serviceGridview.setOnItemClickListener(new GirdViewOnClickListener(contents));
            // The more icon is always hidden here, because the synthetic group cell covers the
            // overflow.
            viewHolder.moreService.setVisibility(View.INVISIBLE);
        }
        
        convertView.setOnClickListener(null);
        return convertView;
	}
	
	/**
	 * 以切换模板5的方式进行展示
	 * @param convertView
	 * @param item
	 * @param position
	 * @param parent
	 * @return
	 */
	private View popupItem5View(View convertView, final GroupResponse item, int position, ViewGroup parent) {
		// Template 5: group icon, title, and a grid of every service with no cap and no more icon.
		ViewHolder1 viewHolder = null;

		if(convertView == null){
			viewHolder = new ViewHolder1();
			viewHolder.viewType = VIEW_TYPE_5;
			convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("service_list_template5_item"), parent,false);
			viewHolder.groupIcon = (ImageView)convertView.findViewById(ResUtil.getResofR(context).getId("online_group_icon"));
			viewHolder.titleTV = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("title_tv"));
			viewHolder.serviceGridview =  (ExtendGridview) convertView.findViewById(ResUtil.getResofR(context).getId("service_list_gridview"));
			viewHolder.moreService = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("iv_more_service"));
			convertView.setTag(viewHolder);
		}else{
			Object holder1 = convertView.getTag();
			if(holder1 instanceof ViewHolder1 && ((ViewHolder1) holder1).viewType == VIEW_TYPE_5){
				viewHolder = (ViewHolder1)holder1; 
			} else {
				viewHolder = new ViewHolder1();
				convertView = LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout("service_list_template5_item"), parent,false);
				viewHolder.titleTV = (TextView) convertView.findViewById(ResUtil.getResofR(context).getId("title_tv"));
				viewHolder.serviceGridview =  (ExtendGridview) convertView.findViewById(ResUtil.getResofR(context).getId("service_list_gridview"));
				viewHolder.moreService = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("iv_more_service"));
				viewHolder.groupIcon = (ImageView)convertView.findViewById(ResUtil.getResofR(context).getId("online_group_icon"));
				convertView.setTag(viewHolder);
			}
		}

        // Contents are passed through whole, so the grid grows with the group size.
        if (item.contents != null) {
            List<GroupResponse> contents = item.contents;

            viewHolder.titleTV.setText(item.contentName);
            String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + item.contentImage;
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.groupIcon, options);
            
            ServiceTempleteFiveAdapter gridViewAdapter = new ServiceTempleteFiveAdapter(context, contents , itemWidth);
            viewHolder.serviceGridview .setAdapter(gridViewAdapter);
            viewHolder.serviceGridview.setOnItemClickListener(new GirdViewOnClickListener(contents));
            viewHolder.moreService.setVisibility(View.INVISIBLE);
        }
        
        convertView.setOnClickListener(null);
        return convertView;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// item.slidetype is read straight away, so a list must have been set.
		GroupResponse item = getItem(position);
		int viewType = item.slidetype;
		
		// Example: slidetype 3 matches none of these branches and falls through to the template 2
		// layout.
		if(viewType == VIEW_TYPE_1){
			return  popupItem1View(convertView, item, position, parent);
		} else if(viewType == VIEW_TYPE_2){
			return popupItem2View(convertView, item, parent);
		} else if( viewType == VIEW_TYPE_5){
			return popupItem5View(convertView, item, position, parent);
		} else if( viewType == VIEW_TYPE_6){
			return popupItem6View(convertView, item, position, parent);
		} else {
			return popupItem2View(convertView, item, parent);
		}
	

	}

	/**
	 * Turns a grid click position into the matching entry of the list it was built with, then
	 * hands that entry to a ServiceOnClickLinstener.
	 */
	private class GirdViewOnClickListener implements
			AdapterView.OnItemClickListener {
		private List<GroupResponse> groupResonselist = null;
		private ServiceOnClickLinstener proxy; 

		public GirdViewOnClickListener(List<GroupResponse> articleBasicVo) {
			groupResonselist = articleBasicVo;
			// One delegate per listener, built with no bound content; the entity is supplied on
			// each click instead.
			proxy = new ServiceOnClickLinstener(fragment , null,from);
		}

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Does nothing if built with a null list.
			if (groupResonselist != null) {
				GroupResponse entity = groupResonselist.get(position);
				proxy.handleClickedListener(entity);
			}
		}
	}

}
