/*
 * A serializable bean for one system message with id, title, content, creation date and read
 * status, accessed only through plain getters and setters.
 */
package com.alrenix.leshifu.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A system message; status 1 = unread, 2 = read.
 */
@SuppressWarnings("serial")
public class MessageModel implements Serializable {
    private Long id;
    private String title;
    private String content;
    private Date createDate;
    /**
     * The int defaults to 0 until it is set, which is neither the unread (1) nor the read (2)
     * value.
     */
    private int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
