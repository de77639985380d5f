/*
 * Holds the height and color of one divider line in a list.
 */
package com.pelvizo.luckgo.bean;

/**
 * 分割线bean
 */
public class DividerBean {
    /**
     * 分割线高度
     */
    private int mHeight;
    /**
     * 分割线背景色
     */
    private int mColor;

    /**
     * Takes color first, then height, which is the reverse of the field order.
     */
    public DividerBean(int color,int height) {
        this.mColor=color;
        this.mHeight=height;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

}
