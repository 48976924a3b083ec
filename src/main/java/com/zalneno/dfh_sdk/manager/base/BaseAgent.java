package com.zalneno.dfh_sdk.manager.base;

/**
 * The SDK's name of the agents' base class. The request envelope and its sign, the response
 * parsing and the error codes are those of com.zalneno.smw.serveragent.BaseAgent.
 */
public abstract class BaseAgent extends com.zalneno.smw.serveragent.BaseAgent {
}
