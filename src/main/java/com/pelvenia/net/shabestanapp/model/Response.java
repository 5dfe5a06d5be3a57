/*
 * Holds one element of the JSON arrays from the slide and news endpoints, as plain getter and
 * setter pairs over string fields that Gson fills by reflection.
 */
package com.pelvenia.net.shabestanapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets a whole item be written and read back as one value, which needs every field to
 * be serializable, as String is.
 */
public class Response implements Serializable {

    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("NewsCode")
    @Expose
    private String newsCode;
    @SerializedName("NewsTitr")
    @Expose
    private String newsTitr;
    @SerializedName("NewsGroup")
    @Expose
    private String newsGroup;
    /**
     * Date and view count stay strings, and Gson also reads a JSON number into a String field, so
     * 12 arrives as "12".
     */
    @SerializedName("NewsDate")
    @Expose
    private String newsDate;
    @SerializedName("NewsView")
    @Expose
    private String newsView;
    @SerializedName("NewsReferenceType")
    @Expose
    private String newsReferenceType;
    @SerializedName("Reference")
    @Expose
    private String reference;

    /**
     * Any getter returns null when its key was missing from the reply, so callers must check
     * before use.
     */
    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getNewsCode() {
        return newsCode;
    }

    public void setNewsCode(String newsCode) {
        this.newsCode = newsCode;
    }

    public String getNewsTitr() {
        return newsTitr;
    }

    public void setNewsTitr(String newsTitr) {
        this.newsTitr = newsTitr;
    }

    public String getNewsGroup() {
        return newsGroup;
    }

    public void setNewsGroup(String newsGroup) {
        this.newsGroup = newsGroup;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public String getNewsView() {
        return newsView;
    }

    public void setNewsView(String newsView) {
        this.newsView = newsView;
    }

    public String getNewsReferenceType() {
        return newsReferenceType;
    }

    public void setNewsReferenceType(String newsReferenceType) {
        this.newsReferenceType = newsReferenceType;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

}
