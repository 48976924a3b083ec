/*
 * Pairs a cover string with an int position in public, mutable fields.
 */
package com.zalneno.dc_information.ui.model;

public class NewsPicModel {
    public String cover;
    public int position;

    public NewsPicModel() {}
    /**
     * Takes position before cover, the reverse of the field order.
     */
    public NewsPicModel(int position, String cover) {
        this.cover = cover;
        this.position = position;
    }
}
