/*
 * Integer codes passed when errors are raised: 1 marks the REST login failure, and 21 to 25 form
 * one block for MQTT operations.
 */
package com.lanmeza.mqttchat.core.util;

public class ERRORS {

	public static final int REST_LOGIN_USER_ERROR_CODE = 1;

	public static final int MQTT_CONNECT_ERROR_CODE = 21;
	public static final int MQTT_PUBLICH_ERROR_CODE = 22;
	public static final int MQTT_SUBSCRIBE_ERROR_CODE = 23;
	public static final int MQTT_UNSUBSCRIBE_ERROR_CODE = 24;
	public static final int MQTT_DISCONNECT_ERROR_CODE = 25;

}
