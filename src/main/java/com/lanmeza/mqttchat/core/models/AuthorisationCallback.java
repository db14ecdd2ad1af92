/*
 * Abstract callback for an authorisation outcome: OK on success, Cancel with a reason.
 */
package com.lanmeza.mqttchat.core.models;

/**
 * @hide
 */
public abstract class AuthorisationCallback {
	
	public abstract void Cancel(String reason);
	public abstract void OK();

}
