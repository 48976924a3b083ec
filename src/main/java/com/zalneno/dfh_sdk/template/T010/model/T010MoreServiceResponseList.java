package com.zalneno.dfh_sdk.template.T010.model;

import java.util.List;

public class T010MoreServiceResponseList {

	public List<T010MoreServiceResponse> body;
	
}
