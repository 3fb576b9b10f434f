/*
 * Wraps the app's network work: a SOAP call through ksoap2, a multipart HTTP POST through Apache
 * HttpClient, and lookups of connectivity and device details. getServiceXML checks
 * isNetworkAvailable before building the request. It reports failed checks and transport errors by
 * throwing ApplicationException with a code or message string. sendSysMessage instead catches its
 * errors and returns whatever text it has. The device helpers read one Android system value each
 * and fall back to a default when the lookup throws. No state is kept between calls.
 */
package com.tc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ServiceUtil {
	/**
	 * 返回XML值
	 * 
	 * @param webServiceUrl
	 * @param webServiceName
	 * @param methodName
	 * @param paramList
	 * @param con
	 * @return
	 */
	public static String getServiceXML(String webServiceUrl,
			String webServiceName, String methodName, List<String> paramList,
			Context con) {
		// The network check runs first, so with no connection the caller sees "NO_NET" even when
		// other arguments are also invalid.
		if (!isNetworkAvailable(con)) {
			throw new ApplicationException("NO_NET");
		}
		if (webServiceName == null || webServiceName.equals("")) {
			throw new ApplicationException("NO_WEBSERVICENAME");
		}
		if (methodName == null || methodName.equals("")) {
			throw new ApplicationException("NO_METHOD");
		}
		// An empty list passes and produces a call with no parameters.
		if (paramList == null) {
			throw new ApplicationException("MAP_IS_NULL");
		}
		// Both values are built by plain concatenation, and no "/" is added between the base and
		// the service name, so webServiceUrl must already end in "/". With name "S", the namespace
		// is the base plus "S/" and the endpoint is the base plus "S".
		String NEW_TARGET_NAME_SPACE = webServiceUrl + webServiceName + "/";

		String NEW_URL = webServiceUrl + webServiceName;
		SoapObject soapObject = new SoapObject(NEW_TARGET_NAME_SPACE,
				methodName);

		// 向服务器ksop 传递参数
		for (int i = 0; i < paramList.size(); i++) {
			// Parameters are named by position, so the server method must expect param0, param1
			// and so on in list order; ["a","b"] is sent as param0=a, param1=b.
			soapObject.addProperty("param" + String.valueOf(i),
					paramList.get(i));

		}
		// 构建序列化信封
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER10);
		// 设置是否调用的是.Net开发的 WebService
		envelope.dotNet = false;
		// 设置请求对象
		envelope.setOutputSoapObject(soapObject);

		HttpTransportSE httpTranstation = new HttpTransportSE(NEW_URL);
		try {
			// The namespace is also passed as the SOAPAction.
			httpTranstation.call(NEW_TARGET_NAME_SPACE, envelope);
			Object result = envelope.getResponse();
			return result.toString();

		} catch (Exception e) {
			System.out.println("e.getMessage():" + e.getMessage());
			// Every exception from the call or from reading the response is rethrown as
			// ApplicationException with the original message, so callers only need to handle that
			// one type.
			throw new ApplicationException(e.getMessage());
		}

	}

	/**
	 * 
	 * 网络是否可用
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable(Context con) {
		boolean result = false;
		ConnectivityManager connManager = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		// Only isAvailable is tested, not isConnected, so an active network that is available but
		// not yet connected counts as usable.
		if (networkInfo != null) {
			boolean available = networkInfo.isAvailable();
			if (available) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 0:wifi,1:3g,-1:error
	 * 
	 * @param con
	 * @return
	 */
	public static int getConnectivityManagerType(Context con) {
		int state = 0;
		try {
			// Set to -1 before anything that can throw, so an exception, a network that is not
			// connected, or a type other than Wi-Fi or mobile all return -1.
			state = -1;
			ConnectivityManager connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo == null) {
				state = -1;
			} else if (activeNetInfo.isConnected()) {
				if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					state = 0;
				} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					state = 1;
				}
			}
		} catch (Exception e) {

		}
		return state;
	}

	/**
	 * 返回连接名称
	 * 
	 * @param con
	 * @return
	 */
	public static String getConnectionManagerType(Context con) {
		// Stays null when an active network exists but is not connected or is neither Wi-Fi nor
		// mobile; no active network or an exception gives "" instead.
		String type = null;
		try {
			type = null;
			ConnectivityManager connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo == null) {
				type = "";
			} else if (activeNetInfo.isConnected()) {
				if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					type = "WIFI";
				} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					type = "3G";
				}
			}
		} catch (Exception e) {
			type = "";
		}
		return type;
	}

	/**
	 * 
	 * 获取设备的mac
	 * 
	 * @return
	 */
	public static String getMacAddress(Context con) {
		String result = "";
		try {
			WifiManager wifiManager = (WifiManager) con
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// If the Wi-Fi service lookup throws, the empty string set above is returned.
			result = wifiInfo.getMacAddress();
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 获取当前版本
	 * 
	 * @return
	 */
	public static String getCurVersionName(Context con) {
		// Returned when the package lookup throws.
		String vn = "1.0";
		try {
			PackageInfo info = con.getPackageManager().getPackageInfo(
					con.getPackageName(), 0);
			vn = info.versionName;
		} catch (Exception ex) {

		}
		return vn;
	}

	/**
	 * 获取机型
	 * 
	 * @return
	 */
	public static String getBuildMODEL(Context con) {
		String result = "";
		try {
			result = Build.MODEL;
		} catch (Exception e) {
		}

		return result;
	}

	/***
	 * 
	 * @function 以multipart方式提交文件和参数
	 * @param actionUrl
	 *            接口
	 * @param docServerName
	 *            文件字段的名称
	 * @param doc
	 *            文件路径
	 * @param values
	 *            值
	 * @return
	 */
	public static String sendSysMessage(String actionUrl, String docServerName,
			String doc, HashMap<String, String> values) {
		// Returned unchanged when the request fails or the response has no entity, so callers get
		// this fixed text rather than null.
		String resultcode = "<result>{}<result>";
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
		HttpPost httppost = new HttpPost(actionUrl);
		MultipartEntity mpEntity = new MultipartEntity();// 文件传输

		try {
			// The file part is added only for a non-empty path, under the field name
			// docServerName, and is always labelled image/jpg whatever the file holds.
			if (doc != null && !doc.equals("")) {
				File file = new File(doc);
				ContentBody cbFile = new FileBody(file, "image/jpg");
				mpEntity.addPart(docServerName, cbFile);
			}

			if (values != null && values.size() > 0) {
				Set<String> keySet = values.keySet();
				Iterator<String> iterator = keySet.iterator();
				while (iterator.hasNext()) {
					Object key = iterator.next();
					Object value = values.get(key);

					// Each value goes as a UTF-8 text part named by its key; HashMap iteration
					// order makes the order of the parts unspecified.
					ContentBody detaBody = new StringBody(String.valueOf(value), Charset.forName("UTF-8"));
					mpEntity.addPart(String.valueOf(key), detaBody);

				}
			}
		} catch (UnsupportedEncodingException e1) {
			// The catch sits outside the loop, so an encoding failure skips the remaining parts,
			// but the request is still sent with the parts added so far.
			e1.printStackTrace();
		}

		httppost.setEntity(mpEntity);

		// The finally block below shuts down the client's connection manager on every path, so
		// each call uses a fresh client.
		try {
			HttpResponse response;
			// 发送post请求从服务器获得回应
			response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();// 返回消息

			if (resEntity != null) {
				// A parse or read failure here leaves the fixed fallback text as the result.
				try {
					// 将服务器响应报文的内容转换成一个字符串
					resultcode = EntityUtils.toString(resEntity);
					Log.i("请求结果", resultcode);
				} catch (org.apache.http.ParseException e) {
					e.printStackTrace();
					Log.e("TAG", e.getMessage());
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("TAG", e.getMessage());
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			// A failed execute also leaves the fallback text; the error is only logged.
			Log.e("TAG", e.getMessage());
		} finally {
			// 释放Http请求所要求的连接资源。
			httpclient.getConnectionManager().shutdown();
		}

		return resultcode;
	}

	/**
	 * 获取设备的ANDROID_ID作为唯一标识
	 * 
	 * @return
	 */
	private static String newRandomUUID(Context context) {
		// Reads the ANDROID_ID secure setting through the content resolver and returns it as is.
		String ANDROID_ID = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return ANDROID_ID;
	}

}
