package com.alrenix.leshifu.dto;

/**
 * A selectable impression tag: id or code, text, and whether it is checked.
 */
public class CommentDto {
    private String checkId;
    private String checkName;
    private boolean check;

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
