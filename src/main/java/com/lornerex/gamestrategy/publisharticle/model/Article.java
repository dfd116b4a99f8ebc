package com.lornerex.gamestrategy.publisharticle.model;

import java.io.Serializable;

public class Article implements Serializable {
    public String title;
    public String channel;
    public String content;

    public boolean isPublished = false;
}
