package com.selvovia.kaa.data.images;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.selvovia.kaa.util.Utils;

import lombok.Getter;
import lombok.Setter;

/**
 * An image by its URL (relative to the server unless absolute); id is generated on insert.
 */
@Getter
@Setter
public class Image extends BaseModel {
    private int id;
    private String url;

    public Image() {
    }

    public Image(String url) {
        this.url = url;
    }

    public String getFullUrl() {
        return Utils.fullPath(url);
    }
}
