/*
 * Plain holder for one card row. DatabaseHelper.readCards fills it and cardValues reads it back
 * when saving. The getters and setters do no checks, so null is kept as is. The category id is
 * held as a string even though its column is an integer.
 */
package com.ralvora.idcardwallet.Model;

/**
 * One card of a category: its fields and the file paths of its front and back photos (null when
 * none is chosen).
 */
public class Cardgetset {
    /**
     * Row id used by updatecard and deletecard in their id=? clauses; it is 0 until loaded from
     * the database.
     */
    private int id;
    private String categoryId;
    private String name;
    private String number;
    private String frontImage;
    private String backImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }
}
