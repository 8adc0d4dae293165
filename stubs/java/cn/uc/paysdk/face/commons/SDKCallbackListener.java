// Stand-in for UC pay's callback type.
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	int LISTENER_TYPE_INIT = 100;
	int LISTENER_TYPE_PAY = 101;

	void onSuccessful(int code, Response response);

	void onErrorResponse(SDKError error);
}
