package com.garnerix.utilities.execution;

import com.garnerix.utilities.text.ParameteredText;
import com.garnerix.utilities.text.ParameteredTextException;

/**
 * ParameteredException est une exception acceptant une chaîne de caractères
 * paramétrisée comme message d'erreur. Cette dernière peut être complétée
 * en renseignant des paramètres.
 * La classe permet également d'imposer la manière dont la chaîne de caractères est
 * construite (constructeur obligatoire)
 */


public class ParameteredException extends Exception
{
    private ParameteredText text;

    public ParameteredException(String messageText) throws ParameteredTextException
    {
        setMessage(messageText);
    }

    /**
     * Subclasses using this constructor must call setMessage before setParameterValue or
     * getMessage, because text is null until then.
     */
    protected ParameteredException()
    {
    }

    protected void setMessage(String message) throws ParameteredTextException
    {
        text = new ParameteredText(message);
    }

    public void setParameterValue(String parameterName, Object someObject) throws ParameteredTextException
    {
        // Appending to a StringBuffer turns a null value into "null" and calls toString on others.
        text.setParameterValue(parameterName, new StringBuffer().append(someObject).toString());
    }

    /**
     * For callers that cannot declare the checked exception, the failure is rethrown wrapped in a
     * RuntimeException.
     */
    protected void setSafeParameterValue(String parameterName, Object someObject)
    {
        try
        {
            setParameterValue(parameterName, someObject);
        }

        catch(ParameteredTextException someT)
        {
            throw new RuntimeException(someT);
        }
    }

    public String getMessage()
    {
        return text.buildParameteredString();
    }
}
