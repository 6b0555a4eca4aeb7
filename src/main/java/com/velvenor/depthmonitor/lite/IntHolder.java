/*
 * Holds a single mutable int that starts at 0 and can be read or written through its public field
 * or its getter and setter.
 */
package com.velvenor.depthmonitor.lite;

public class IntHolder {

	public int value = 0;

	public IntHolder() {
	}

	public int getValue() {
		return value;
	}

	public void setValue(int newValue) {
		value = newValue;
	}
}
