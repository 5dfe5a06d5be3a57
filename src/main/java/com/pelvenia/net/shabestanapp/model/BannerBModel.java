/*
 * A mutable string holder for a second banner kind, with TID, Bnr2ID, BTyp, text colour,
 * description, BPath, BFPath and BFTyp, each reached through a getter and a setter. No value is
 * parsed or checked, so the colour and type strings are kept exactly as supplied.
 */
package com.pelvenia.net.shabestanapp.model;

public class BannerBModel {

    private String TID;
    private String Bnr2ID;
    private String BTyp;
    /**
     * Kept as a string; any conversion to an actual colour value is left to whoever reads it.
     */
    private String TextColor;
    private String Description;
    private String BPath;
    private String BFPath;
    private String BFTyp;

    /**
     * The only constructor, taking all eight values in field order. There is no no-argument
     * constructor, so each instance is created with every field supplied, although any argument
     * may still be null.
     */
    public BannerBModel(String TID, String bnr2ID, String BTyp, String textColor, String description, String BPath, String BFPath, String BFTyp) {
        this.TID = TID;
        this.Bnr2ID = bnr2ID;
        this.BTyp = BTyp;
        this.TextColor = textColor;
        this.Description = description;
        this.BPath = BPath;
        this.BFPath = BFPath;
        this.BFTyp = BFTyp;
    }

    public String getTID() {
        return this.TID;
    }

    public void setTID(String TID) {
        this.TID = TID;
    }

    public String getBnr2ID() {
        return this.Bnr2ID;
    }

    public void setBnr2ID(String bnr2ID) {
        this.Bnr2ID = bnr2ID;
    }

    public String getBTyp() {
        return this.BTyp;
    }

    public void setBTyp(String BTyp) {
        this.BTyp = BTyp;
    }

    public String getTextColor() {
        return this.TextColor;
    }

    public void setTextColor(String textColor) {
        TextColor = textColor;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getBPath() {
        return this.BPath;
    }

    public void setBPath(String BPath) {
        this.BPath = BPath;
    }

    public String getBFPath() {
        return this.BFPath;
    }

    public void setBFPath(String BFPath) {
        this.BFPath = BFPath;
    }

    public String getBFTyp() {
        return this.BFTyp;
    }

    public void setBFTyp(String BFTyp) {
        this.BFTyp = BFTyp;
    }


}
