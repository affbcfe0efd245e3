/*
 * Describes a connectable device by its display name, image path and link. Devices count as
 * Validic unless built by fitbitDevice, which sets its own name and image and leaves url null.
 */
package com.selvovia.kaa.data.devices;

import com.selvovia.kaa.util.Utils;

public class Device {
    private String name;
    private String imagePath;
    private String url;
    private boolean isValidic = true;

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public static Device fitbitDevice() {
        Device d = new Device();
        d.name = " Fitbit";
        d.imagePath = Utils.fullPath("/images/fitbit/marketplace_icon.png");
        d.isValidic = false;
        return d;
    }

    public boolean isValidic() {
        return isValidic;
    }
}
