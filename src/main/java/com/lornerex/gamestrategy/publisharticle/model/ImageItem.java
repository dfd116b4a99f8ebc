/*
 * Serializable picture entry: media id, file path, thumbnail path, and a selection flag that
 * starts false.
 */
package com.lornerex.gamestrategy.publisharticle.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
    public String thumbnailPath;

    public boolean isSelected = false;
}
