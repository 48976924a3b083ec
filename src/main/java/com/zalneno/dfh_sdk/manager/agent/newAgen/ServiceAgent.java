package com.zalneno.dfh_sdk.manager.agent.newAgen;

import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;

import org.json.JSONObject;

public class ServiceAgent extends BaseAgent {



    public ServiceAgent() {
        mRestCreator = new ServiceRestCreator();
    }
    
    private class ServiceRestCreator extends RestCreator {
        @Override
        protected JSONObject parseResponseStr(String responseStr, int reqTYpe) {
            return parseDefault(responseStr);
        }
    }
}
