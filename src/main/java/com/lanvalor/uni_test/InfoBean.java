/*
 * Gives the JSON parser a typed target whose list field receives the shipping-note records used by
 * apiStart.
 */
package com.lanvalor.uni_test;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.ArrayList;

public class InfoBean {

    private ArrayList<ShippingNoteInfo> list;

    public ArrayList<ShippingNoteInfo> getList() {
        return list;
    }

    public void setList(ArrayList<ShippingNoteInfo> list) {
        this.list = list;
    }
}
