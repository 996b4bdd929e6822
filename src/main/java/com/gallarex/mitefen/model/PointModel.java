/*
 * Reads integer x and y from JSON; absent or non-numeric values become 0.
 */
package com.gallarex.mitefen.model;

import org.json.JSONObject;

public class PointModel {
    public int x;
    public int y;

    public PointModel(JSONObject object) {
        this.x = object.optInt("x");
        this.y = object.optInt("y");
    }
}
