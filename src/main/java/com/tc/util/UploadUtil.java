package com.tc.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP calls to the web service.
 */
public class UploadUtil {

	private static final int TIMEOUT = 15000;

	/**
	 * Requests actionUrl and returns the response body. An empty data string makes a GET;
	 * otherwise data is posted with the given content type (JSON when null). Each header is added
	 * to the request. A failed request or an error status throws IOException.
	 */
	public static String upload(String actionUrl, String data, Map<String, String> headers,
			String contentType) throws IOException {
		HttpURLConnection conn = open(actionUrl, data, headers, contentType);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Posts the JSON text to actionUrl and returns whether the server took it (a 2xx status).
	 */
	public static boolean post(String actionUrl, String json) throws IOException {
		HttpURLConnection conn = open(actionUrl, json, null, null);
		try {
			int code = conn.getResponseCode();
			return code >= 200 && code < 300;
		} finally {
			conn.disconnect();
		}
	}

	private static HttpURLConnection open(String actionUrl, String data, Map<String, String> headers,
			String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(actionUrl).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
		}
		if (data != null && !data.equals("")) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType != null ? contentType
					: "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();
		}
		return conn;
	}
}
