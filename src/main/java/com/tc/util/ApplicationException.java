package com.tc.util;

/**
 * Unchecked error whose message is a code such as "NO_NET" or the cause's message.
 */
public class ApplicationException extends RuntimeException {

	public ApplicationException(String message) {
		super(message);
	}
}
