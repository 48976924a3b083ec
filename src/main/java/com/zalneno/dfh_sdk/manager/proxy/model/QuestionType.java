package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * A question type of a city (its id, its name and its place in the list).
 */
public class QuestionType {

	public String id;
	public String eventName;
	public String orderid;
}
