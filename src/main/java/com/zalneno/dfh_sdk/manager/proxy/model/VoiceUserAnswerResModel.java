package com.zalneno.dfh_sdk.manager.proxy.model;

/**
 * One page of the users' answers to a question; the fields are in BaseVoiceUserAnswerResModel.
 */
public class VoiceUserAnswerResModel extends BaseVoiceUserAnswerResModel<VoiceAnswerModel> {

	private static final long serialVersionUID = 1L;

}
