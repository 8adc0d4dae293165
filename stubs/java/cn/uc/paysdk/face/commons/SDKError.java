// Stand-in for UC pay's error.
package cn.uc.paysdk.face.commons;

public class SDKError {
	private final String message;

	public SDKError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
