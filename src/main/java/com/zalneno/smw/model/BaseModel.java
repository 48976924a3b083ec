/*
 * Serializable base for models; toString renders the whole object as JSON through a new Gson
 * instance on each call.
 */
package com.zalneno.smw.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Model类基类 <br>
 *
 */
public abstract class BaseModel implements Serializable {

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
