package com.selvovia.kaa.data.devices;

import java.util.List;

/**
 * The activity-tracker apps a user can connect through Validic.
 */
public class ValidicAppsResponse {
    private List<Device> apps;

    public List<Device> getApps() {
        return apps;
    }
}
