/*
 * Wraps any content object with a row type for a multi-type list adapter, plus an optional tag and
 * category id that are set after construction.
 */
package com.oblato.quanshanglianmeng.Bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 微店列表的多类型条目：0 banner，1 分类标题，2/3 商品
 */
public class MultipleItem<T> implements MultiItemEntity {

    private int itemType;
    private T content;
    private String tag;
    private String categoryId;
    private boolean left;

    public MultipleItem(int itemType, int spanSize, T content) {
        this.itemType = itemType;
        this.content = content;
    }

    /**
     * The multi-item adapter reads this value to pick the row layout, so it must be one of the row
     * types listed above.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public T getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isLeft() {
        return left;
    }
}
