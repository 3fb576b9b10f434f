/*
 * Replacement for ksoap2's SoapSerializationEnvelope (see org.ksoap2.SoapEnvelope): writes the
 * outgoing SoapObject as a SOAP 1.1 envelope and gives the answer's result.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** .NET services want the method's parameters in the method's namespace. */
	public boolean dotNet;

	private SoapObject out;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		out = soapObject;
	}

	/** The text of the result element of the last answer. */
	public Object getResponse() {
		// Returns bodyIn as stored, whereas ksoap2 takes the first property of a parsed body
		// object.
		return bodyIn;
	}

	/** The request envelope as XML text. */
	public String write() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
		sb.append("<n0:").append(out.name).append(" xmlns:n0=\"").append(escape(out.namespace)).append("\">");
		for (String[] p : out.properties) {
			String tag = (dotNet ? "n0:" : "") + p[0];
			if (p[1] == null) {
				sb.append('<').append(tag).append("/>");
			} else {
				sb.append('<').append(tag).append('>').append(escape(p[1])).append("</").append(tag).append('>');
			}
		}
		sb.append("</n0:").append(out.name).append("></v:Body></v:Envelope>");
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
