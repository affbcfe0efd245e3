/*
 * Gson-shaped envelope for API replies: a list of items under "data" plus metadata from the "meta"
 * key. The list starts empty, so getFirst and getCount still work when a reply omits "data".
 */
package com.selvovia.kaa.data.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataResponse<T> {
	private List<T> data = new ArrayList<>();

	public List<T> getData() {
		return data;
	}

	public T getFirst() {
		// An empty list yields null rather than an exception.
		return data.isEmpty() ? null : data.get(0);
	}

	public int getCount() {
		return data.size();
	}

	@SerializedName("meta")
	private ResponseMetaData responseMetaData;

	public ResponseMetaData getResponseMetaData() {
		return responseMetaData;
	}

	public void setResponseMetaData(ResponseMetaData responseMetaData) {
		this.responseMetaData = responseMetaData;
	}
}
