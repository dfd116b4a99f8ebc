/*
 * Plain serializable holder for one article row; its public fields are read and set directly, with
 * no checks.
 */
package com.lornerex.gamestrategy.ArticleList;

import java.io.Serializable;

public class ArticleItem implements Serializable {
    public String id;
    public String title;
    public String pubTime;
    public String status;
    public String url;
    public boolean checked;
}
