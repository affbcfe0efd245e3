/*
 * Stand-in for TileView's Tile (com.qozix.tileview, not served by any Maven repository): only the members the app
 * calls. One cell of a detail level's grid: its column and row, its pixel origin in that level, and the data object
 * the level was added with.
 */
package com.qozix.tileview.tiles;

public class Tile {
    private final int column;
    private final int row;
    private final int width;
    private final int height;
    private final Object data;

    public Tile(int column, int row, int width, int height, Object data) {
        this.column = column;
        this.row = row;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public int getLeft() {
        return column * width;
    }

    public int getTop() {
        return row * height;
    }

    public Object getData() {
        return data;
    }
}
