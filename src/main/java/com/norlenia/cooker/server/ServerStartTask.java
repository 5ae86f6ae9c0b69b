/*
 * Runnable that shows the push notification through PushController, using the application context
 * of the RemoteYtMsg it was created with.
 */
package com.norlenia.cooker.server;

import com.norlenia.cooker.push.PushController;

class ServerStartTask implements Runnable {
	final RemoteYtMsg owner;

	ServerStartTask(RemoteYtMsg remoteYtMsg) {
		this.owner = remoteYtMsg;
	}

	@Override
	public void run() {
		PushController.showPushNotification(this.owner.getApplicationContext());
	}
}
