package com.zalneno.dfh_sdk.manager.agent.newAgen;

import com.zalneno.dfh_sdk.manager.base.newAgen.BaseAgent;

import org.json.JSONObject;

public class UserAgent extends BaseAgent {

    public UserAgent(){
        super();
        mRestCreator = new UserRestCreator();
    }

    private class UserRestCreator extends RestCreator {
        protected UserRestCreator() {
            super();
        }

        @Override
        protected JSONObject parseResponseStr(String responseStr, int restAction) {
            return parseDefault(responseStr);
        }
    }
}
