/*
 * Builds outgoing TcpMessage packets. Every packet gets the same fixed header values: header
 * length 1, version 4, the JSON protocol code and Config.clientId. The packets differ in package
 * type, in where the package ID comes from, and in whether they are cached. Request packets from
 * either buildMessage overload are stored in MessageCache under their package ID. Heartbeat and
 * response packets are not stored. In every header, blength is the UTF-8 byte count of the body,
 * not its character count.
 */
package com.telravik.shop.kf53.service;

import com.google.gson.Gson;
import com.telravik.shop.OGGWApplication_;
import com.telravik.shop.kf53.util.Config;
import com.telravik.shop.kf53.util.IdGenerator;
import com.telravik.shop.kf53.util.KfConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述 消息管理类 用于生成消息，缓存消息
 */
public class MessageManager {

	/**
	 * These codes are kept as strings and parsed with Short.valueOf each time a header is built,
	 * so they must stay parsable as a short or every builder throws NumberFormatException.
	 */
	private static final String REQ_PACKET = "1";
	private static final String RESPONSE = "2";
	private static final String REQ_HearBeat = "3";

	/**
	 * This protocol code is written into every header built in this class.
	 */
	private static final String JSON = "1";

	/**
	 * The heartbeat body is a JSON object with the single key guest_id, read from KfConfig. The
	 * packet gets a fresh ID from IdGenerator but is not put in MessageCache.
	 */
	public static TcpMessage buildHeartBeat() {

		Map<String, String> dataMap = new HashMap<>();
		dataMap.put("guest_id",
				KfConfig.getInstance(OGGWApplication_.getInstance()).getString("GuestID"));

		TcpMessage tcpMsg = new TcpMessage();
		TcpMessage.Header header = new TcpMessage.Header();
		header.setHlength(1);
		header.setVersion(4);
		header.setPackageType(Short.valueOf(REQ_HearBeat));
		try {
			// The body set below comes from a second toJson of the same map, so the length matches
			// it. If the encoding lookup threw, blength would stay at its default of 0 and the
			// packet would still be built.
			header.setBlength(new Gson().toJson(dataMap).getBytes("UTF-8").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String packageID = IdGenerator.nextId();
		header.setPackageId(packageID);
		header.setClinetId(Config.clientId);
		header.setProtocol(Short.valueOf(JSON));
		tcpMsg.setHeader(header);
		tcpMsg.setBody(new Gson().toJson(dataMap));

		return tcpMsg;
	}

	/**
	 * The third argument is passed to buildMessage as the package ID. That same ID is then
	 * registered in MessageCache with the rowId.
	 */
	public static TcpMessage buildTypeMessage(String message, long rowId,
			String packageID) {
		// buildMessage writes the downstream cache entry first, and the row mapping is added after
		// it, so both MessageCache entries use the same key.
		final TcpMessage tcpMsg = buildMessage(message, packageID);
		MessageCache.putTypeMsg(tcpMsg.getHeader().getPackageId(), rowId);
		return tcpMsg;
	}

	/**
	 * Builds a request packet with a newly generated ID and caches it as a downstream message
	 * under that ID before returning it. The header ID and the cache key are therefore always the
	 * same.
	 */
	public static TcpMessage buildMessage(String message) {
		TcpMessage tcpMsg = new TcpMessage();
		TcpMessage.Header header = new TcpMessage.Header();
		header.setHlength(1);
		header.setVersion(4);
		header.setPackageType(Short.valueOf(REQ_PACKET));
		try {
			// The length counts UTF-8 bytes, so a body of "你好" gives 6, not 2. A null message
			// throws NullPointerException here.
			header.setBlength(message.getBytes("UTF-8").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String packageID = IdGenerator.nextId();
		header.setPackageId(packageID);
		header.setClinetId(Config.clientId);
		header.setProtocol(Short.valueOf(JSON));
		tcpMsg.setHeader(header);
		tcpMsg.setBody(message);
		MessageCache.putDownstreamMsg(packageID, tcpMsg);
		return tcpMsg;
	}

	/**
	 * Works like the one-argument overload, except the caller supplies the package ID instead of
	 * IdGenerator. That ID is used both as the header ID and as the cache key.
	 */
	public static TcpMessage buildMessage(String message, String packageID) {
		TcpMessage tcpMsg = new TcpMessage();
		TcpMessage.Header header = new TcpMessage.Header();
		header.setHlength(1);
		header.setVersion(4);
		header.setPackageType(Short.valueOf(REQ_PACKET));
		try {
			header.setBlength(message.getBytes("UTF-8").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		header.setPackageId(packageID);
		header.setClinetId(Config.clientId);
		header.setProtocol(Short.valueOf(JSON));
		tcpMsg.setHeader(header);
		tcpMsg.setBody(message);
		MessageCache.putDownstreamMsg(packageID, tcpMsg);
		return tcpMsg;
	}

	/**
	 * Builds a response packet with the RESPONSE type and a fresh ID. Unlike the request builders,
	 * it does not store the packet in MessageCache.
	 */
	public static TcpMessage buildResonseMessage(String message) {
		TcpMessage tcpMsg = new TcpMessage();
		TcpMessage.Header header = new TcpMessage.Header();
		header.setHlength(1);
		header.setVersion(4);
		header.setPackageType(Short.valueOf(RESPONSE));
		try {
			header.setBlength(message.getBytes("UTF-8").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String packageID = IdGenerator.nextId();
		header.setPackageId(packageID);
		header.setClinetId(Config.clientId);
		header.setProtocol(Short.valueOf(JSON));
		tcpMsg.setHeader(header);
		tcpMsg.setBody(message);
		return tcpMsg;
	}

}
