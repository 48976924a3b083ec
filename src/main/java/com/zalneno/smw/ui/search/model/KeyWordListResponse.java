/*
 * Wraps a list of keyword entries, each holding a city id, a cycle type, a numeric id and the word
 * itself.
 */
package com.zalneno.smw.ui.search.model;

import java.util.List;

public class KeyWordListResponse {


    private List<KeyWordInfo> body;

    public List<KeyWordInfo> getBody() {
        return body;
    }

    public void setBody(List<KeyWordInfo> body) {
        this.body = body;
    }

    public class KeyWordInfo {

        public String city_id;
        public String cycleType;
        public int id;
        public String word;


    }
}
