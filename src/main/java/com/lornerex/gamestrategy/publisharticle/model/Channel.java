/*
 * Holds a top-level category's id, display name and SubChannel list. The list starts empty, not
 * null, and type defaults to 2.
 */
package com.lornerex.gamestrategy.publisharticle.model;

import java.util.ArrayList;

public class Channel {
    public String id;
    public String name;
    public ArrayList subChannels;
    public int type = 2;

    public Channel() {
        id = "";
        name = "";
        subChannels = new ArrayList();
    }
}
