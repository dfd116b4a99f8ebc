/*
 * Holds a sub-category's id and display name; level defaults to 3.
 */
package com.lornerex.gamestrategy.publisharticle.model;

public class SubChannel {
    public String id;
    public String name;
    public int level;

    public SubChannel() {
        id = "";
        name = "";
        level = 3;
    }
}
