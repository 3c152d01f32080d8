/*
 * Stand-in for the Saripaar form-validation library, written for this project: no served
 * version has the listener this app implements. Only the members the app calls are here.
 */
package com.mobsandgeeks.saripaar;

/** One check on a view, with the message shown when the check fails. */
public abstract class Rule<T> {

	private final String failureMessage;

	protected Rule(String failureMessage) {
		this.failureMessage = failureMessage;
	}

	public abstract boolean isValid(T view);

	public String getFailureMessage() {
		return failureMessage;
	}
}
