// Stand-in for a KTPlay error.
package com.ktplay.open;

public class KTError {
	public String description;

	public KTError(String description) {
		this.description = description;
	}
}
