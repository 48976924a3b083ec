package com.zalneno.dfh_sdk.manager.agent;

/**
 * The SDK's name of com.zalneno.smw.serveragent.VoiceInformationAgent (article lists, details and
 * comments).
 */
public class VoiceInformationAgent extends com.zalneno.smw.serveragent.VoiceInformationAgent {
}
