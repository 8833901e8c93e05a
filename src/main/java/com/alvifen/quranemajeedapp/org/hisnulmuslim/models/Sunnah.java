package com.alvifen.quranemajeedapp.org.hisnulmuslim.models;

/**
 * One entry of the book: its page id, its title and its content, whose Arabic parts stand between
 * "#" markers.
 */
public class Sunnah {
    private Integer id;
    private String title;
    private String content;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The content as plain text, with the "#" markers of the Arabic parts removed.
     */
    public String getContentForShare() {
        return content.replace("#", "");
    }
}
