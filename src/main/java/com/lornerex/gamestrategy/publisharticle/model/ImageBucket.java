/*
 * One picture folder: its display name, its picture count, and its ImageItem list.
 */
package com.lornerex.gamestrategy.publisharticle.model;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List imageList;
}
