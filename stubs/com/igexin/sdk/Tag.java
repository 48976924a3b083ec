package com.igexin.sdk;

/** Stand-in for the GeTui push SDK's Tag (a named tag a device subscribes to). */
public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
