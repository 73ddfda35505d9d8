/*
 * Keeps one static list of distinct, non-blank names, created on the first update.
 * getNameHistoryContent returns a new sorted array each call, which is empty before any update.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import java.util.ArrayList;
import java.util.Arrays;

public class NameHistory
{
	private static ArrayList<String> nameHistory = null;
	
	public static void updateNameHistory(String historyElementName)
	{
		if(nameHistory == null)
		{
			nameHistory = new ArrayList<String>();
		}
		
		if(historyElementName != null && !historyElementName.trim().equals("") && !nameHistory.contains(historyElementName))
		{
			nameHistory.add(historyElementName);
		}
	}
	
	public static String[] getNameHistoryContent()
	{
		String[] content = new String[0];
		
		if(nameHistory != null)
		{
			content = nameHistory.toArray(new String[0]);
		}
		
		// Only the returned array is sorted. The stored list keeps the order in which names were
		// added.
		Arrays.sort(content);
		
		return content;
	}
}
