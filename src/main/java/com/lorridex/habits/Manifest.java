package com.lorridex.habits;

public final class Manifest {
	public static final class permission {
		/**
		 * Permission name strings, each under the com.lorridex.habits package prefix.
		 */
		public static final String C2D_MESSAGE = "com.lorridex.habits.permission.C2D_MESSAGE";
		public static final String rw = "com.lorridex.habits.rw";
	}
}
