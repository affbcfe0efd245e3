package com.selvovia.kaa.data.base;

/**
 * The "meta" object of a DataResponse. The app reads none of its members.
 */
public class ResponseMetaData {
}
