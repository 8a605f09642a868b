package com.BranoZo.interfacepkg;

/**
 * Told which entry the user picked from a list.
 */
public interface CommonClick {
	public void selectedValue(String value);
}
