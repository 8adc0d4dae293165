/*
 * Lets an activity receive the result string of a share request.
 */
package com.galvafen.android;

public interface InterfaceCallBack {
	void shareCallBack(String string);
}
