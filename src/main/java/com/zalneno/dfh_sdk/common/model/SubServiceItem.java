package com.zalneno.dfh_sdk.common.model;

import com.zalneno.dfh_sdk.template.model.QueryServiceGroupResponse;

import java.io.Serializable;
import java.util.List;

public class SubServiceItem implements Serializable{

	public String catalog_id;	//子分类id
	public String catalog_name;	//子分类名
	public List<CategoryList> resultList;	//二级服务类别数据

	/** 二级服务类别信息 */
	public class CategoryList implements Serializable {
		public String catalog_id;		//二级服务类别id
		public String catalog_name; 	//二级服务类别名
		public List<QueryServiceGroupResponse.GroupResponse> resultList; //服务事项列表数据

	}
}
