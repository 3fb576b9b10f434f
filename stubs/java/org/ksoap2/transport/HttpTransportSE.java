/*
 * Replacement for ksoap2's HttpTransportSE (see org.ksoap2.SoapEnvelope): posts the envelope
 * to the service over HTTP and reads the answer's result element.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Sends the envelope with the SOAP action and stores the text of the answer's result element
	 * (the first child of the body's first element) in the envelope. A SOAP fault, or an answer
	 * that is not a SOAP envelope, throws IOException.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setRequestProperty("SOAPAction", soapAction);
			OutputStream out = conn.getOutputStream();
			out.write(envelope.write().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			envelope.bodyIn = parse(in);
		} finally {
			conn.disconnect();
		}
	}

	private static String parse(InputStream in) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(in);
			body = (Element) doc.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
		} catch (Exception e) {
			throw new IOException("not a SOAP answer: " + e.getMessage());
		}
		Element response = body == null ? null : firstElement(body);
		if (response == null) {
			throw new IOException("empty SOAP answer");
		}
		if ("Fault".equals(response.getLocalName())) {
			Node reason = response.getElementsByTagName("faultstring").item(0);
			// A fault throws here, in call. In ksoap2 it is stored in bodyIn, and getResponse
			// throws it as a SoapFault.
			throw new IOException(reason != null ? reason.getTextContent() : "SOAP fault");
		}
		Element result = firstElement(response);
		return result == null ? null : result.getTextContent();
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
		}
		return null;
	}
}
