/*
 * Stand-in for the app store's billing service, which is not rebuilt here. No purchase is ever
 * completed, so every product answers unpaid.
 */
package org.dorbenix.speakingbuddy;

public class AppStore {
	private static boolean paid = false;

	public static boolean isPurchased(String product) {
		return paid;
	}

	public static boolean purchase(String product) {
		return paid;
	}
}
