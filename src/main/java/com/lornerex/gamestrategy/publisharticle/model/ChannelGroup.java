package com.lornerex.gamestrategy.publisharticle.model;

import java.util.List;

public class ChannelGroup {
    public int id = 0;
    public String name;
    public List children;
}
