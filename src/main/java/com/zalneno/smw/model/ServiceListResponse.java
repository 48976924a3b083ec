package com.zalneno.smw.model;

import java.util.List;

/**
 * A list of services under "body" (search recommendations and results).
 */
public class ServiceListResponse extends BaseModel {

	private List<ServiceInfo> body;

	public List<ServiceInfo> getBody() {
		return body;
	}

}
