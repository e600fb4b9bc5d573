package com.ralvavio.hzf.views.adapter;

/**
 * One list row: its data and its view type (0 header, 1 content).
 */
public class RecycleViewItemData<T> {

    private T t;
    private int dataType;

    public RecycleViewItemData(T t, int dataType) {
        this.t = t;
        this.dataType = dataType;
    }

    public T getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
