package com.zalneno.dfh_sdk.common.ui.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.dfh_sdk.StringDecryptor;
import com.zalneno.dfh_sdk.common.ui.notice.model.voice.vo.Comment2FormVo;
import com.zalneno.dfh_sdk.utils.DateUtil;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.emoji.FaceConversionUtil;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.ui.main.fragment.MyHomePageFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 微讯-文章详情内容适配器
 */
public class VoiceInfoArticleDetailListAdapter extends BaseAdapter {

	public static final int VIEW_TYPE_0			= 0;
	public static final int VIEW_TYPE_1			= 1;

	private Context context						= null;
	private boolean hasTempComment				= false;
	private DisplayImageOptions displayOptions	= null;
	private View articleView					= null;
	private List<Comment2FormVo> comment2FormVoList	= null;
	
	public VoiceInfoArticleDetailListAdapter(Context context) {
		this.context	= context;
		initDisplayOptions();
	}
	
	// 初始化显示选项
	private void initDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")))
				.showImageOnFail(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt(""))).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}
	
	@Override
	public int getCount() {
		int ret	= 0;
		if( null != articleView ) {
			ret++;
		}
		if( null != comment2FormVoList ) {
			ret	+= comment2FormVoList.size();
		}
		return ret;
	}

	@Override
	public Object getItem(int position) {
		return (null==comment2FormVoList || position==0) ? null : comment2FormVoList.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return position==0 ? false : true;
	}

	@Override
	public int getItemViewType(int position) {
		if( 0 == position ) {
			return VIEW_TYPE_0;
		}
		return VIEW_TYPE_1;
	}
	
    private View inflateItemView() {
        ViewHolder holder	= new ViewHolder();
        View convertView	= LayoutInflater.from(context).inflate(ResUtil.getResofR(context).getLayout(StringDecryptor.decrypt("")), null);
        holder.avatar	= (ImageView)convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        holder.nickname	= (TextView)convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        holder.time		= (TextView)convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        holder.content	= (TextView)convertView.findViewById(ResUtil.getResofR(context).getId(StringDecryptor.decrypt("")));
        convertView.setTag(holder);
        return convertView;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if( 0 == position ) {
			return articleView;
		}
		
        ViewHolder holder= null;
        if( null == convertView ) {
        	convertView	= inflateItemView();
        	holder		= (ViewHolder)convertView.getTag();
        } else {
        	holder	= (ViewHolder)convertView.getTag();
        	if( null == holder ) {
        		convertView	= inflateItemView();
        		holder		= (ViewHolder)convertView.getTag();
        	}
        }
        
        Comment2FormVo comment2FormVo	= (Comment2FormVo)getItem(position);
        if(null != comment2FormVo) {
        	
        	if( null != comment2FormVo.getUserId() ) {
    			holder.avatar.setImageDrawable(null);
    			ImageLoader.getInstance().displayImage(ServerConfig.getAvatarUrl() + comment2FormVo.getUserId() + ".jpg" + MyHomePageFragment.getTag(context), holder.avatar, displayOptions, null);
			} else {
    			holder.avatar.setImageResource(ResUtil.getResofR(context).getDrawable(StringDecryptor.decrypt("")));
			}
        	
        	holder.nickname.setText(comment2FormVo.getNickname());
        	holder.content.setText(FaceConversionUtil.getInstace().getExpressionString(context, comment2FormVo.getContent()));
        	
        	Date date = null;
        	Date now = null;
        	try {
				date = DateUtil.formatStrToDate(comment2FormVo.getCreateTime());
				now = new Date();
				double minutes = now.getTime() - date.getTime();
				minutes /= (1000 * 60);
				// 四舍五入到分钟
				long intminutes = (long)(minutes + 0.5);
				String time	= StringDecryptor.decrypt("");
				if( intminutes < 1L ) {
					// 不足一分钟
					time	= StringDecryptor.decrypt("");
				} else if( intminutes < 60L ) {
					// 一小时内
					time	= intminutes + StringDecryptor.decrypt("");
				} else if( intminutes < 1440L ) {
					// 一天内
					time	= (date.getYear()==now.getYear()) ? DateUtil.dateToStr(date, StringDecryptor.decrypt("")) : StringDecryptor.decrypt("");
				} else {
					// 一天以上
					time	= (date.getYear()==now.getYear()) ? DateUtil.dateToStr(date, StringDecryptor.decrypt("")) : DateUtil.dateToStr(date, StringDecryptor.decrypt("")); 
				}
				holder.time.setText(time);
			} catch (Exception e) {
				holder.time.setText("");
				e.printStackTrace();
			}
        }
        
		return convertView;
	}

	public View getArticleView() {
		return articleView;
	}

	public List<Comment2FormVo> getComment2FormVoList() {
		return comment2FormVoList;
	}

	public void setArticleView(View articleView) {
		this.articleView = articleView;
	}

	public void setComment2FormVoList(List<Comment2FormVo> comment2FormVoList) {
		this.comment2FormVoList = comment2FormVoList;
	}
	
	public void addComment2FormVoList(List<Comment2FormVo> list) {
		if( null == comment2FormVoList ) {
			comment2FormVoList	= new ArrayList<Comment2FormVo>();
		}
		comment2FormVoList.addAll(list);
	}
	
	public void removeTempComment2Form() {
		if( null != comment2FormVoList ) {
			for( int i=comment2FormVoList.size()-1; i>=0; i-- ) {
				if( comment2FormVoList.get(i).isTemp() ) {
					comment2FormVoList.remove(i);
				}
			}
		}
	}
	
	public boolean removeComment2FormById(String commentId) {
		if( null != comment2FormVoList ) {
			int listSize	= comment2FormVoList.size();
			for( int i=0; i<listSize; i++ ) {
				if( commentId.equals(comment2FormVoList.get(i).getId()) ) {
					comment2FormVoList.remove(i);
					return true;
				}
			}
		}
		return false;
	}
	
	/** 添加一条数据. */
	public void addComment2FormVo(Comment2FormVo comment2FormVo) {
		if( null == comment2FormVoList ) {
			comment2FormVoList	= new ArrayList<Comment2FormVo>();
		}
		comment2FormVoList.add(comment2FormVo);
		if( comment2FormVo.isTemp() ) {
			hasTempComment	= true;
		}
	}
	
	public void addComment2FormVoFirst(Comment2FormVo comment2FormVo) {
		if( null == comment2FormVoList ) {
			comment2FormVoList	= new ArrayList<Comment2FormVo>();
			comment2FormVoList.add(comment2FormVo);
		} else {
			// 插入到列表最前面
			comment2FormVoList.add(0, comment2FormVo);
		}
		if( comment2FormVo.isTemp() ) {
			hasTempComment	= true;
		}
	}

	public boolean addComment2FormVoListAndRemove(List<Comment2FormVo> voList) {
		boolean ret	= true;
		if( null == comment2FormVoList ) {
			comment2FormVoList	= new ArrayList<Comment2FormVo>();
			comment2FormVoList.addAll(voList);
		} else {
			int removeCount	= 0;
			for( int i=comment2FormVoList.size()-1; i>=0; i-- ) {
				// 有相同ID，删除当前的数据
				if( isIdInList(voList, comment2FormVoList.get(i)) ) {
					comment2FormVoList.remove(i);
					removeCount++;
				}
			}
			// 所有新数据均有重复时，返回false，否则返回true
			ret	= removeCount == voList.size() ? false : true;
			comment2FormVoList.addAll(voList);
		}
		return ret;
	}
	
	public boolean addComment2FormVoListAndRemoveTemp(List<Comment2FormVo> voList) {
		boolean ret	= true;
		if( null == comment2FormVoList ) {
			comment2FormVoList	= new ArrayList<Comment2FormVo>();
			comment2FormVoList.addAll(voList);
		} else {
			if( hasTempComment ) {
				int listSize	= comment2FormVoList.size();
				boolean bAllSame= true;
				for( int i=comment2FormVoList.size()-1; i>=0; i-- ) {
					Comment2FormVo comment2formVo = comment2FormVoList.get(i);
					if( comment2formVo.isTemp() ) {
						// 有ID相同的数据时，删除当前的Comment2FormVo数据
						if( isIdInList(voList, comment2formVo) ) {
							comment2FormVoList.remove(i);
						} else {
							bAllSame= false;
						}
					}
				}
				if( bAllSame ) {
					hasTempComment	= false;
				}
				// 所有数据均有重复时，返回false，否则返回true
				if( (0==comment2FormVoList.size()) && (listSize==voList.size()) ) {
					ret	= false;
				} else {
					ret	= true;
				}
			} else {
				ret	= true;
			}
			comment2FormVoList.addAll(voList);
		}
		return ret;
	}
	
	/** 判断新数据是否为重复数据. */
	private boolean isIdInList(List<Comment2FormVo> list, Comment2FormVo comment2FormVo) {
		boolean res	= false;
		for( Comment2FormVo articleDetailVo : list ) {
			if( comment2FormVo.getId().equals(articleDetailVo.getId()) ) {
				res	= true;
				break;
			}
		}
		return res;
	}

	
    
    private static final class ViewHolder {
        private ImageView avatar	= null;
        private TextView nickname	= null;
        private TextView time		= null;
        private TextView content	= null;
    }
}
