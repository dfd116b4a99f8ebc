/*
 * Holder for one article's id, title, text, the two channel ids, and an untyped list of image
 * urls.
 */
package com.lornerex.gamestrategy.publisharticle.model;

import java.util.ArrayList;

public class ArticleDetail {
    public String id;
    public String title;
    public String content;
    public String subChannelId;
    public String grandChannelId;
    public ArrayList imageUrls;
}
