// Stand-in for KTPlay's sign-in: nobody is signed in unless a test sets account.
package com.ktplay.open;

public class KTAccountManager {
	/** Set by tests alone. */
	public static KTUser account;

	public static KTUser currentAccount() {
		return account;
	}
}
