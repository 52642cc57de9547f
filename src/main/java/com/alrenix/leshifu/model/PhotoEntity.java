/*
 * A mutable holder for one local picture or album entry, read and written only through plain
 * getters and setters with no checks.
 */
package com.alrenix.leshifu.model;

/**
 * A local picture or album: path, name, picture count (albums) and checked state.
 */
public class PhotoEntity {
    private String filePath;
    private String name;
    /**
     * For albums this is a count of pictures, not a size in bytes, and it defaults to 0.
     */
    private int size;
    private boolean ischeck;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
