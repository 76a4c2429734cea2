package com.nornetix.recoverplus.messages.models;

/** One tool cell or spinner entry: its title and its icon's drawable id. */
public class Toolstool_model {

    public String name;
    public int img_id;

    public Toolstool_model(String name, int img_id) {
        this.name = name;
        this.img_id = img_id;
    }
}
