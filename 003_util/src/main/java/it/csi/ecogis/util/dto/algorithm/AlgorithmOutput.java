/*
 * Collects an algorithm's result: a status code that defaults to 200, feature strings, and typed
 * messages kept as JSON objects.
 */
package it.csi.ecogis.util.dto.algorithm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AlgorithmOutput {

	public static final String INFO_MESSAGE = "information";
	public static final String ERROR_MESSAGE = "error";
	public static final String WARNING_MESSAGE = "warn";
	public static final String SUCCESS_MESSAGE = "success";

	private int statusCode = 200; // OK
	private List<String> features = new ArrayList<String>();
	private List<JSONObject> messages = new ArrayList<JSONObject>();

	/**
	 * Builds an object with keys "type" and "message", so appendMessage("done", SUCCESS_MESSAGE)
	 * adds {"type":"success","message":"done"}. The messages list has no setter, so this method is
	 * the way to fill it.
	 */
	public void appendMessage(String msg, String msgType) {
		JSONObject msgOjb = new JSONObject();
		msgOjb.put("type", msgType);
		msgOjb.put("message", msg);
		this.messages.add(msgOjb);

	}

	public List<JSONObject> getMessages() {
		return messages;
	}

	public List<String> getFeatures() {
		return features;
	}

	public void setFeatures(List<String> features) {
		this.features = features;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

}
