/*
 * Immutable value for one category row, built by DatabaseHelper.getcategory from the id, image and
 * name columns; it has only getters, so a change needs a new instance.
 */
package com.ralvora.idcardwallet.Model;

/**
 * One category: its database id, the image type that Constans maps to a picture, and its name.
 */
public class CategoryRowModel {
    private int id;
    private int imageType;
    private String name;

    public CategoryRowModel(int id, int imageType, String name) {
        this.id = id;
        this.imageType = imageType;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getImageType() {
        return imageType;
    }

    public String getName() {
        return name;
    }
}
