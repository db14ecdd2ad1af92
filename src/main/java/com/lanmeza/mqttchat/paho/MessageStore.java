package com.lanmeza.mqttchat.paho;

import java.util.Iterator;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Keeps arrived messages per client handle until they are discarded, so one store can hold
 * messages for several clients. The key returned by storeArrived is the one discardArrived takes.
 */
public interface MessageStore
{

	/**
	 * Stores an MQTT message
	 * 
	 * @param clientHandle
	 *            identifying the client
	 * @param topic
	 *            the topic on which the message was published
	 * @param message
	 *            the MQTT message
	 * @return a key identifying the stored message
	 */
	public String storeArrived(String clientHandle, String topic, MqttMessage message);


	/**
	 * Returns a representation of all messages received by the specified client
	 * that have not been deleted.
	 * 
	 * @param clientHandle
	 *            identifying the client
	 * @return an iterator for the arrived messages
	 */
	public Iterator<StoredMessage> getAllArrivedMessages(String clientHandle);

	/**
	 * Deletes an arrived message from the store
	 * 
	 * @param clientHandle
	 *            identifying the client
	 * @param key 
	 *            the key in the persistent store identifying the message
	 * @return false if the message could not be discarded
	 */
	public boolean discardArrived(String clientHandle, String key);

	/**
	 * Removes all arrived messages from the store for the specified client
	 * 
	 * @param clientHandle
	 *            identifying the client
	 */
	public void clearArrivedMessages(String clientHandle);

	/**
	 * Closes the message store
	 */
	public void close();
	
	/**
	 * Represents a stored message
	 */
	public interface StoredMessage
	{
		/**
		 * @return the message identifier
		 */
		public String getMessageId();
		
		/**
		 * @return a handle identifying the client that received the message
		 */
		public String getClientHandle();

		/**
		 * @return the topic on which the message was published
		 */
		public String getTopic();

		/**
		 * @return the MQTT message
		 */
		public MqttMessage getMessage();
	}
}
