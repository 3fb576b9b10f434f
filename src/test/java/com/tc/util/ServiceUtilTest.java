/*
 * Tests ServiceUtil against a local HttpServer that is started before each test and stopped after
 * it. The server's handler stores the last request's SOAPAction header, Content-Type header and
 * body in fields, which the tests then assert on. Robolectric shadows supply the active network,
 * the Wi-Fi info, the build model and the package version. Since JUnit makes a new instance for
 * each test, those fields start out null in every test.
 */
package com.tc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceUtilTest {

	private final Context con = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String url;
	private String action;
	private String type;
	private String request;

	/** A small local answerer: SOAP under /ws/ (a fault for the "Broken" service), anything else echoes "done". */
	@Before
	public void startServer() throws IOException {
		// Port 0 lets the OS pick a free loopback port, and url is built from the port that was
		// actually bound, so the test never depends on a fixed port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void answer(HttpExchange ex) throws IOException {
		action = ex.getRequestHeaders().getFirst("SOAPAction");
		type = ex.getRequestHeaders().getFirst("Content-Type");
		request = new String(readAll(ex.getRequestBody()), "UTF-8");
		String env = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>";
		// Paths outside /ws/ get the plain "done" used by the upload test; under /ws/ a path
		// ending in Broken gets a SOAP fault, and any other path gets a getLawResponse whose first
		// child carries the result text.
		String body = !ex.getRequestURI().getPath().startsWith("/ws/") ? "done"
				: ex.getRequestURI().getPath().endsWith("Broken")
						? env + "<s:Fault><faultcode>s:Server</faultcode><faultstring>no such method</faultstring></s:Fault></s:Body></s:Envelope>"
						: env + "<m:getLawResponse xmlns:m=\"x\"><return>北京 ok</return></m:getLawResponse></s:Body></s:Envelope>";
		byte[] out = body.getBytes("UTF-8");
		// Only the fault body contains "Fault", so only Broken answers with 500. The length is the
		// UTF-8 byte count: "北京" is 2 chars but 6 bytes, so using body.length() would cut the
		// answer short.
		ex.sendResponseHeaders(body.contains("Fault") ? 500 : 200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at end of stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	/**
	 * fail throws, so a call that returns normally fails the test; the return statement only
	 * satisfies the compiler.
	 */
	private String soapError(String service, String method, List<String> params) {
		try {
			ServiceUtil.getServiceXML(url + "ws/", service, method, params, con);
			fail("no ApplicationException");
			return null;
		} catch (ApplicationException e) {
			return e.getMessage();
		}
	}

	private void network(NetworkInfo info) {
		ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	private static NetworkInfo connected(int type) {
		// The arguments are the state, the network type, subtype 0, available and connected.
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
	}

	@Test
	public void soapCallPostsTheParametersAndReturnsTheResultText() {
		network(connected(ConnectivityManager.TYPE_WIFI));
		String result = ServiceUtil.getServiceXML(url + "ws/", "LawService", "getLaw", Arrays.asList("北京", "2"), con);

		assertEquals("北京 ok", result);
		assertEquals(url + "ws/LawService/", action);
		// The expected XML shows the namespace as url + "ws/" + service + "/" and the parameters
		// named param0, param1 in list order.
		assertTrue(request, request.contains("<n0:getLaw xmlns:n0=\"" + url + "ws/LawService/\"><param0>北京</param0><param1>2</param1></n0:getLaw>"));
		// a SOAP fault comes back as an ApplicationException with the fault's text
		assertEquals("no such method", soapError("Broken", "getLaw", Collections.<String>emptyList()));
	}

	@Test
	public void soapCallRefusesMissingArgumentsAndNoNetwork() {
		List<String> none = Collections.emptyList();
		// Null and empty names give the same code, and a null parameter list gives MAP_IS_NULL.
		assertEquals("NO_WEBSERVICENAME", soapError(null, "getLaw", none));
		assertEquals("NO_WEBSERVICENAME", soapError("", "getLaw", none));
		assertEquals("NO_METHOD", soapError("LawService", null, none));
		assertEquals("NO_METHOD", soapError("LawService", "", none));
		assertEquals("MAP_IS_NULL", soapError("LawService", "getLaw", null));
		network(null);
		assertEquals("NO_NET", soapError("LawService", "getLaw", none));
		// request stays null, so none of the refused calls above, including the no-network one,
		// reached the server.
		assertNull("nothing was sent", request);
	}

	@Test
	public void connectionTypeFollowsTheActiveNetwork() {
		network(connected(ConnectivityManager.TYPE_WIFI));
		assertTrue(ServiceUtil.isNetworkAvailable(con));
		// These are ServiceUtil's own codes, not the platform constants: TYPE_WIFI is 1 and
		// TYPE_MOBILE is 0, yet Wi-Fi maps to 0 and mobile to 1.
		assertEquals(0, ServiceUtil.getConnectivityManagerType(con));
		assertEquals("WIFI", ServiceUtil.getConnectionManagerType(con));

		network(connected(ConnectivityManager.TYPE_MOBILE));
		assertTrue(ServiceUtil.isNetworkAvailable(con));
		assertEquals(1, ServiceUtil.getConnectivityManagerType(con));
		assertEquals("3G", ServiceUtil.getConnectionManagerType(con));

		network(null);
		assertFalse(ServiceUtil.isNetworkAvailable(con));
		assertEquals(-1, ServiceUtil.getConnectivityManagerType(con));
		assertEquals("", ServiceUtil.getConnectionManagerType(con));
	}

	@Test
	public void deviceInfoComesFromWifiBuildAndPackage() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("12:34:56:78:9a:bc");
		shadowOf((WifiManager) con.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ShadowBuild.setModel("Phone X");

		assertEquals("12:34:56:78:9a:bc", ServiceUtil.getMacAddress(con));
		assertEquals("Phone X", ServiceUtil.getBuildMODEL(con));
		assertEquals("1.0", ServiceUtil.getCurVersionName(con));
		// This edits the package info held by the shadow package manager; the next assertion
		// passes only if the version is looked up again rather than kept from the first call.
		shadowOf(con.getPackageManager()).getInternalMutablePackageInfo(con.getPackageName()).versionName = "2.5";
		assertEquals("2.5", ServiceUtil.getCurVersionName(con));
	}

	@Test
	public void uploadPostsTheFileAndFieldsAsMultipartAndReturnsTheBody() throws IOException {
		File pic = File.createTempFile("pic", ".jpg");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			out.write("JPEGDATA".getBytes("UTF-8"));
		}
		HashMap<String, String> values = new HashMap<String, String>();
		values.put("title", "roof leaks");
		values.put("address", "北京市");

		assertEquals("done", ServiceUtil.sendSysMessage(url + "upload", "photo", pic.getPath(), values));
		// The body is decoded as UTF-8 in answer, so the Chinese field value below can be matched
		// as text.
		assertTrue(type, type.startsWith("multipart/form-data; boundary="));
		assertTrue(request, request.contains("name=\"photo\"; filename=\"" + pic.getName() + "\"\r\nContent-Type: image/jpg"));
		assertTrue(request, request.contains("JPEGDATA"));
		assertTrue(request, request.contains("name=\"title\"") && request.contains("roof leaks"));
		assertTrue(request, request.contains("北京市"));

		// no answer: the default result text, which JsonFormater reads as an empty object
		server.stop(0);
		// With the server stopped the connection fails, and with a null file path no file is
		// attached; the result must still be text that JsonFormater reads as an empty object.
		String none = ServiceUtil.sendSysMessage(url + "upload", "photo", null, values);
		assertEquals(0, JsonFormater.formaterJsonObjectReturnValue(none).length());
	}
}
