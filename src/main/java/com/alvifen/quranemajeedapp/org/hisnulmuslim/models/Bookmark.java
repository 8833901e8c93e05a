package com.alvifen.quranemajeedapp.org.hisnulmuslim.models;

/**
 * A saved bookmark; its id is the id of the bookmarked page.
 */
public class Bookmark {
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
