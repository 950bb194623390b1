// Stand-in for the games services client, which no registry here serves: connect() marks it
// connected at once, with no service behind it.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean connected;

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		connected = true;
	}
}
