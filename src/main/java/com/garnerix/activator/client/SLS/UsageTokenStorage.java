/*
 * Adapts the generic KeyStorage to usage tokens by converting a UsageToken to and from two
 * strings, machine ID first and token number second. Where those strings are kept is left to
 * subclasses, through loadStrings and saveStrings.
 */
package com.garnerix.activator.client.SLS;

import com.garnerix.activator.Key;
import com.garnerix.activator.SLS.key.usagetoken.UsageToken;
import com.garnerix.activator.client.KeyStorage;

public abstract class UsageTokenStorage extends KeyStorage
{

	public UsageTokenStorage()
	{}

	public UsageTokenStorage(UsageToken usageToken)
	{
		this.setUsageToken(usageToken);
	}

	public UsageToken getUsageToken()
	{
		return ((UsageToken) getStoredKey());
	}

	public void setUsageToken(UsageToken usageToken)
	{
		this.setStoredKey(usageToken);
	}

	/**
	 * Index 0 of the loaded array becomes the machine ID and index 1 the token number. With
	 * UsageTokenFile, a missing file therefore yields a token whose fields are both empty strings.
	 */
	protected Key loadKey() throws Exception
	{
		String[] strings = this.loadStrings();

        UsageToken usageToken = new UsageToken();
        usageToken.setMachineIDNumber(strings[0]);
        usageToken.setUsageTokenNumber(strings[1]);

        return (usageToken);

	}

	abstract protected String[] loadStrings() throws Exception;

	/**
	 * Rejects null, and any key that is not a UsageToken, with a NullPointerException before
	 * anything is saved.
	 */
	protected void saveKey(Key key) throws Exception
	{
		if ((key != null) && (key instanceof UsageToken))
		{
			UsageToken usageToken = (UsageToken) key;

			saveStrings(usageToken.getMachineIDNumberAsString(), usageToken.getUsageTokenNumberAsString());
		}
		else
		{
			throw new NullPointerException("Invalid key");
		}
	}

	abstract protected void saveStrings(String machineIDNumber, String usageTokenNumber) throws Exception;

}
