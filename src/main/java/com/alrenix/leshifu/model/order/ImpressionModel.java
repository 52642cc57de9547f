/*
 * Plain bean for one impression tag with an id, a code and a display name, each held and returned
 * unchanged.
 */
package com.alrenix.leshifu.model.order;

/**
 * An impression tag.
 */
public class ImpressionModel {
    private Long id;
    /**
     * Code and name are separate strings; nothing here keeps them consistent with each other.
     */
    private String impressionCode;
    private String impressionName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImpressionCode() {
        return impressionCode;
    }

    public void setImpressionCode(String impressionCode) {
        this.impressionCode = impressionCode;
    }

    public String getImpressionName() {
        return impressionName;
    }

    public void setImpressionName(String impressionName) {
        this.impressionName = impressionName;
    }
}
