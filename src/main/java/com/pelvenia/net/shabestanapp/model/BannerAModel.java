/*
 * Holds one banner entry's id, description and path. Its getters expose these as getIDn, getName
 * and getLink, matching the constructor's parameter names.
 */
package com.pelvenia.net.shabestanapp.model;

public class BannerAModel {
    private String ID;
    private String Description;
    private String Path;

    public BannerAModel() {
    }

    public BannerAModel(String idn, String name, String link) {
        this.ID = idn;
        this.Description = name;
        this.Path = link;
    }

    public String getIDn() {
        return this.ID;
    }

    public String getName() {
        return this.Description;
    }

    public String getLink() {
        return this.Path;
    }
}
