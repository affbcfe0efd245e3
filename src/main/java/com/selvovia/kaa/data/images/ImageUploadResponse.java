/*
 * Holds an upload reply's image list; getFirst returns its first image, or null when empty.
 */
package com.selvovia.kaa.data.images;

import java.util.ArrayList;
import java.util.List;

public class ImageUploadResponse {
    private List<Image> files = new ArrayList<>();

    public List<Image> getFiles() {
        return files;
    }

    public Image getFirst() {
        return files.isEmpty() ? null : files.get(0);
    }
}
