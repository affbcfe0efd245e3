/*
 * Holds API error messages; getFirst gives the first one, or an empty string when the list is null
 * or empty.
 */
package com.selvovia.kaa.data.base;

import java.util.List;

public class ErrorResponse {
	private List<String> errors;

	public List<String> getErrors() {
		return this.errors;
	}

	public String getFirst() {
		return this.errors == null || this.errors.isEmpty() ? "" : this.errors.get(0);
	}
}
