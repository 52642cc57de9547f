package com.alrenix.leshifu.model;

/**
 * A background image slot: type 0 = server image (relative url), 1 = local file to upload,
 * 2 = the "add" cell.
 */
public class ImageTypeEntity {
    private String url;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
