/*
 * Serializable bean for one goods line of an order, holding its name, count, image paths, type
 * image, description, guigeNote and link unchanged.
 */
package com.alrenix.leshifu.model.order;

import java.io.Serializable;

/**
 * A goods line of an order; imgs is comma-separated relative paths.
 */
@SuppressWarnings("serial")
public class OrderProductModel implements Serializable {
    private String name;
    /**
     * Primitive int, so an unset count reads 0 rather than null.
     */
    private int count;
    /**
     * Relative paths joined into one string; the reader has to split it on commas and add a base
     * prefix to get full addresses.
     */
    private String imgs;
    private String typeImg;
    private String description;
    /**
     * guigeNote is a free string; nothing here parses or checks it.
     */
    private String guigeNote;
    private String link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGuigeNote() {
        return guigeNote;
    }

    public void setGuigeNote(String guigeNote) {
        this.guigeNote = guigeNote;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
