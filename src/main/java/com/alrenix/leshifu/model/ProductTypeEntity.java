/*
 * A product category with id, name, code and two icon names. It can be built empty and filled
 * through the setters, or built complete with the five-argument constructor.
 */
package com.alrenix.leshifu.model;

/**
 * A product category, the twin of ServiceTypeEntity: the icons are drawable names.
 */
public class ProductTypeEntity {
    private long id;
    private String name;
    private String code;
    /**
     * The icon shown when the category is not selected, held as a drawable name and not as a
     * resource id.
     */
    private String androidImgNotsel;
    /**
     * The icon shown when the category is selected, also held as a drawable name.
     */
    private String androidImgSeled;

    /**
     * Leaves id at 0 and every String null until the setters are called.
     */
    public ProductTypeEntity() {
    }

    public ProductTypeEntity(long id, String name, String code, String androidImgNotsel,
                             String androidImgSeled) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.androidImgNotsel = androidImgNotsel;
        this.androidImgSeled = androidImgSeled;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAndroidImgNotsel() {
        return androidImgNotsel;
    }

    public void setAndroidImgNotsel(String androidImgNotsel) {
        this.androidImgNotsel = androidImgNotsel;
    }

    public String getAndroidImgSeled() {
        return androidImgSeled;
    }

    public void setAndroidImgSeled(String androidImgSeled) {
        this.androidImgSeled = androidImgSeled;
    }
}
