/*
 * Pairs one header object with one list object. Both are untyped, so readers must cast them.
 */
package com.valbelix.datamodellib.model;

public class SectionModel {
    private Object header;
    private Object list;

    public Object getHeader() {
        return header;
    }

    public void setHeader(Object header) {
        this.header = header;
    }

    public Object getList() {
        return list;
    }

    public void setList(Object list) {
        this.list = list;
    }
}
