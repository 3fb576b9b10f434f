/*
 * Replacement for the part of the ksoap2 library that ServiceUtil calls (no package registry
 * serves ksoap2): SOAP envelope versions and the body sent and received.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER10 = 100;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;

	/** The result text of the last answer, set by the transport. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
