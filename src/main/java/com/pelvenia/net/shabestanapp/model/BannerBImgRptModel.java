/*
 * A plain data holder for a banner image record. It stores id, type, description, name, creation
 * value and path, all as strings, each with a getter and a setter, and contains no other logic.
 */
package com.pelvenia.net.shabestanapp.model;

public class BannerBImgRptModel {
    private String ID;
    private String Type;
    private String Discription;
    private String Name;
    private String Created;
    private String Path;


    public String getID() {
        return ID;
    }

    public String getType() {
        return Type;
    }

    public String getDiscription() {
        return Discription;
    }

    public String getName() {
        return Name;
    }

    public String getCreated() {
        return Created;
    }

    public String getPath() {
        return Path;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setDiscription(String discription) {
        Discription = discription;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public void setPath(String path) {
        Path = path;
    }

    /**
     * The only constructor; it stores its arguments in field order: ID, type, description, name,
     * created, path.
     */
    public BannerBImgRptModel(String ID, String type, String discription, String name, String created, String path) {
        this.ID = ID;
        Type = type;
        Discription = discription;
        Name = name;
        Created = created;
        Path = path;
    }
}
