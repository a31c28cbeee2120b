/*
 * Holds one process-wide object carrying a remembered Class and a bottomEnable flag that starts
 * true, for callers to set and read.
 */
package com.jalvivo.artistgallery.util;

public class FromClass {
	private static FromClass instance;
	private Class mFrom;
	private boolean bottomEnable=true;
	
	public boolean getBottomEnable() {
		return bottomEnable;
	}
	public void setBottomEnable(boolean bottomEnable) {
		this.bottomEnable = bottomEnable;
	}
	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static FromClass getInstance() { 
			if (instance == null) {
				synchronized (FromClass.class) {
					instance = new FromClass();
				}
			}
		return instance;
	}
	public Class getmFrom() {
		return mFrom;
	}
	public void setmFrom(Class mFrom) {
		this.mFrom = mFrom;
	}
}
