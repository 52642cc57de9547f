/*
 * A form bean that gathers a profile edit before it is posted. It has one boxed id, a list of
 * files to upload, and String fields for texts, names, codes and times. It only stores values: it
 * does no checks, no splitting and no joining, so each String must already be in the form the
 * receiver expects.
 */
package com.alrenix.leshifu.model;

import java.io.File;
import java.util.List;

/**
 * Profile edit form posted by saveSifuInfo; files are the new service pictures to upload.
 */
public class SifuEditMessageVo {
    /**
     * Boxed, so it stays null until it is set.
     */
    private Long masterId;
    private String nickName;
    /**
     * The list is kept as passed in, not copied, so later changes to the caller's list show up
     * here.
     */
    private List<File> files;
    /**
     * A single String holding the existing picture path or paths, kept apart from the new files in
     * files.
     */
    private String serviceImgPath;
    private String simpleIntroduction;
    private String detailIntroduction;
    /**
     * The impression name fields are each one String, so multiple names must already be packed
     * into one value by whoever sets them.
     */
    private String clickImpressionNames;
    private String addImpressionNames;
    /**
     * The service types are held as one String, not as a list of SifuServiceTypeModel objects.
     */
    private String serviceTypes;
    /**
     * The main area and the sub-area each come as a code and a name, and the setters do not keep a
     * code and its name in step.
     */
    private String serverAreaCode;
    private String serverAreaName;
    private String subAreaCode;
    private String subAreaName;
    /**
     * The area set is held as one String, whatever form the caller serialized it into.
     */
    private String sifuServiceAreaSet;
    /**
     * Start and end times are Strings, so their format and their order are not checked here.
     */
    private String serviceTimeBegin;
    private String serviceTimeEnd;
    /**
     * The service dates are one String, packed by the caller.
     */
    private String serviceDates;
    private String ortherService;

    public Long getMasterId() {
        return masterId;
    }

    public void setMasterId(Long masterId) {
        this.masterId = masterId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }

    public String getServiceImgPath() {
        return serviceImgPath;
    }

    public void setServiceImgPath(String serviceImgPath) {
        this.serviceImgPath = serviceImgPath;
    }

    public String getSimpleIntroduction() {
        return simpleIntroduction;
    }

    public void setSimpleIntroduction(String simpleIntroduction) {
        this.simpleIntroduction = simpleIntroduction;
    }

    public String getDetailIntroduction() {
        return detailIntroduction;
    }

    public void setDetailIntroduction(String detailIntroduction) {
        this.detailIntroduction = detailIntroduction;
    }

    public String getClickImpressionNames() {
        return clickImpressionNames;
    }

    public void setClickImpressionNames(String clickImpressionNames) {
        this.clickImpressionNames = clickImpressionNames;
    }

    public String getAddImpressionNames() {
        return addImpressionNames;
    }

    public void setAddImpressionNames(String addImpressionNames) {
        this.addImpressionNames = addImpressionNames;
    }

    public String getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(String serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public String getServerAreaCode() {
        return serverAreaCode;
    }

    public void setServerAreaCode(String serverAreaCode) {
        this.serverAreaCode = serverAreaCode;
    }

    public String getServerAreaName() {
        return serverAreaName;
    }

    public void setServerAreaName(String serverAreaName) {
        this.serverAreaName = serverAreaName;
    }

    public String getSubAreaCode() {
        return subAreaCode;
    }

    public void setSubAreaCode(String subAreaCode) {
        this.subAreaCode = subAreaCode;
    }

    public String getSubAreaName() {
        return subAreaName;
    }

    public void setSubAreaName(String subAreaName) {
        this.subAreaName = subAreaName;
    }

    public String getSifuServiceAreaSet() {
        return sifuServiceAreaSet;
    }

    public void setSifuServiceAreaSet(String sifuServiceAreaSet) {
        this.sifuServiceAreaSet = sifuServiceAreaSet;
    }

    public String getServiceTimeBegin() {
        return serviceTimeBegin;
    }

    public void setServiceTimeBegin(String serviceTimeBegin) {
        this.serviceTimeBegin = serviceTimeBegin;
    }

    public String getServiceTimeEnd() {
        return serviceTimeEnd;
    }

    public void setServiceTimeEnd(String serviceTimeEnd) {
        this.serviceTimeEnd = serviceTimeEnd;
    }

    public String getServiceDates() {
        return serviceDates;
    }

    public void setServiceDates(String serviceDates) {
        this.serviceDates = serviceDates;
    }

    public String getOrtherService() {
        return ortherService;
    }

    public void setOrtherService(String ortherService) {
        this.ortherService = ortherService;
    }
}
