/*
 * Holds the dialog texts and the retry budget for a permission request, built through the nested
 * Builder, whose defaults are Chinese prompt texts and a budget of 1. alertIndex is the configured
 * budget and tempAlertIndex is a countdown: cleanIndex copies the budget into the countdown at the
 * start of each check, and the caller lowers it by one on every request or dialog.
 */
package com.alrenix.leshifu.permission;

public class PermissionConfig {
    private int alertIndex;
    private String  title=null;
    private String message=null;
    private String okButtonText=null;
    private String cancleButtonText=null;
    /**
     * Countdown lowered once per prompt; it only has meaning after cleanIndex has reset it.
     */
    private int tempAlertIndex=0;

    /**
     * Copies every builder value, so later builder calls do not change a config that is already
     * built.
     */
    public PermissionConfig(Builder builder) {
        this.alertIndex=builder.alertIndex;
        this.title=builder.title;
        this.message=builder.message;
        this.okButtonText=builder.okButtonText;
        this.cancleButtonText=builder.cancleButtonText;
    }

    public int getAlertIndex() {
        return alertIndex;
    }

    public void setAlertIndex(int alertIndex) {
        this.alertIndex = alertIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOkButtonText() {
        return okButtonText;
    }

    public void setOkButtonText(String okButtonText) {
        this.okButtonText = okButtonText;
    }

    public String getCancleButtonText() {
        return cancleButtonText;
    }

    public void setCancleButtonText(String cancleButtonText) {
        this.cancleButtonText = cancleButtonText;
    }

    public static class Builder{

        /**
         * With a budget of 1, PermissionHelper makes one direct system request and never shows its
         * own dialog.
         */
        private int alertIndex=1;
        private String  title="提示";
        private String message="是否进行下一步操作";
        private String okButtonText="确定";
        private String cancleButtonText="取消";


        public Builder() {

        }

        /**
         * 设置弹出窗口次数
         *
         * @param alertIndex
         * @return
         */
        public Builder setAlertIndex(int alertIndex) {
            this.alertIndex = alertIndex;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOkButtonText(String okButtonText) {
            this.okButtonText = okButtonText;
            return this;
        }

        public Builder setCancleButtonText(String cancleButtonText) {
            this.cancleButtonText = cancleButtonText;
            return this;
        }

        public PermissionConfig build() {
            return new PermissionConfig(this);
        }

    }

    public int getTempAlertIndex() {
        return tempAlertIndex;
    }

    public void setTempAlertIndex(int tempAlertIndex) {
        this.tempAlertIndex = tempAlertIndex;
    }

    public void cleanIndex(){
        // Restarts the countdown; for example, with alertIndex 3 the counter goes 3, 2, 1, 0 as
        // prompts are shown.
        tempAlertIndex=alertIndex;
    }
}
