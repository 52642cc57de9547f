/*
 * Holds the bank-card lookup reply, whose field names match the JSON keys so it can be filled by
 * name; the card details sit one level down in Data.
 */
package com.alrenix.leshifu.dto;

/**
 * Reply of the bank-card lookup: {"data":{"bankname":…,"cardname":…,"cardtype":…}}.
 */
public class CardInfoDto {
    /**
     * Stays null when a reply lacks "data", so callers check it before reading the card fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String bankname;
        private String cardname;
        private String cardtype;

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getCardname() {
            return cardname;
        }

        public void setCardname(String cardname) {
            this.cardname = cardname;
        }

        public String getCardtype() {
            return cardtype;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }
    }
}
