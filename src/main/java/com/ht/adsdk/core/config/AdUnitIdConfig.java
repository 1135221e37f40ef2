package com.ht.adsdk.core.config;

/**
 * The game's ad unit settings: the comma-separated feed (native patch) unit ids and the screen
 * orientation, one of Configuration.ORIENTATION_*.
 */
public class AdUnitIdConfig {
    public enum Pos {TOP, CENTER, BOTTOM}

    public enum Align {LEFT, CENTER, RIGHT}

    private final String feedUnitId;
    private final Integer orientation;

    public AdUnitIdConfig(String feedUnitId, Integer orientation) {
        this.feedUnitId = feedUnitId;
        this.orientation = orientation;
    }

    public String getFeedUnitId() {
        return feedUnitId;
    }

    public Integer getOrientation() {
        return orientation;
    }
}
