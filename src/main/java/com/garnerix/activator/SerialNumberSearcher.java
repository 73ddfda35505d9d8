/*
 * Reads hardware serial numbers on Windows by running wmic commands and collecting their text
 * output. Each public method names one wmic class and property; searchSerialNumber runs the
 * command, strips the header word and joins the remaining tokens, returning null for placeholder
 * values.
 */
package com.garnerix.activator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

public class SerialNumberSearcher {

	/**
	 * Values treated as no serial; the empty string is included so a command with no data rows
	 * returns null.
	 */
	private static final String[] banWords = { "TobefilledbyO.E.M.",
			"To be filled by O.E.M.", "Not Applicable", "NotApplicable", "" };

	public static String getMotherboardSN() {
		return searchSerialNumber(new String[] { "wmic", "baseboard", "get",
				"SerialNumber" });
	}

	public static String getMachineUUID() {
		return searchSerialNumber(new String[] { "wmic", "csproduct", "get",
				"UUID" });
	}

	public static String getBiosSN() {
		return searchSerialNumber(new String[] { "wmic", "bios", "get",
				"SerialNumber" });
	}

	public static String getDiskdriveSN() {
		return searchSerialNumber(new String[] { "wmic", "DISKDRIVE", "get",
				"SerialNumber" });
	}

	public static String getProcessorID() {
		return searchSerialNumber(new String[] { "wmic", "cpu", "get",
				"ProcessorId" });
	}

	/**
	 * Fails with a RuntimeException only if the process cannot be started; a command that runs but
	 * prints nothing useful yields null.
	 */
	private static String searchSerialNumber(String[] cmd) {
		OutputStream os = null;
		InputStream is = null;
		Process p;
		try {
			p = Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		os = p.getOutputStream();
		is = p.getInputStream();
		String s2 = "";
		Scanner sc = new Scanner(is);
		// Tokens are split on whitespace and joined without separators, so output SerialNumber
		// then ABC 123 gives ABC123; several drives or CPUs are concatenated into one string.
		while (sc.hasNext()) {
			String next = sc.next();
			// cmd[3] is the requested property, which wmic prints as the column header.
			if (!next.equals(cmd[3]))
				s2 += next;
		}
		// Errors while closing the streams are ignored so a value already read is still returned.
		try {
			is.close();
			os.close();
		} catch (IOException e) {
		}

		return checkBannedWord(s2) ? null : s2;
	}

	/**
	 * Compares ignoring case against every entry of banWords.
	 */
	private static boolean checkBannedWord(String word) {
		for (int i = 0; i < banWords.length; i++)
			if (word.equalsIgnoreCase(banWords[i]))
				return true;
		return false;
	}
}
