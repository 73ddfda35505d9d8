package com.garnerix.activator.client.SLS;

import com.garnerix.activator.MachineIDNumber;
import com.garnerix.activator.NumberPartRegisterNumber;
import com.garnerix.activator.client.ActivableProductDescriptor;
import com.garnerix.utilities.display.DialogHelper;
import com.garnerix.utilities.io.HTTPSimpleMessage;
import com.garnerix.utilities.io.HTTPSimpleMessage.Parameter;
import com.garnerix.utilities.io.HTTPSimpleMessage.Response;

import java.awt.Component;
import java.util.Locale;

public class SLSConnection
{

	private String serverName;

	private String serviceName;
	
	/**
	 * Sent to the server as a decimal string with each token request, for example 30 becomes "30".
	 */
	private int tokenDuration;

	public SLSConnection(String serverName, String serviceName, int tokenDuration)
	{
		super();
		this.setServerName(serverName);
		this.setServiceName(serviceName);
		this.setTokenDuration(tokenDuration);
	}

	public String getServerName()
	{
		return serverName;
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;

	}

	public String getServiceName()
	{
		return serviceName;
	}

	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}
	
	public int getTokenDuration()
	{
		return tokenDuration;
	}

	public void setTokenDuration(int tokenDuration)
	{
		this.tokenDuration = tokenDuration;
	}

	/**
	 * Names made only of spaces count as missing, because they are trimmed before the check.
	 * Success needs a non-null response with status 0 and a message of exactly "OK". Anything else
	 * is reported as a connection error, with the server's message appended when a response
	 * exists.
	 */
	public void testConnection(Component rootComponent)
	{
		if ((this.getServerName() != null) && (this.getServiceName() != null) &&
				(!this.getServerName().trim().equals("")) && (!this.getServiceName().trim().equals("")))
		{
			// The test sends a fixed "value" parameter of "none", and the default locale text,
			// such as "fr_FR", as the language.
			HTTPSimpleMessage message = new HTTPSimpleMessage(rootComponent,
					"Test de l'accès au serveur de licences en cours...", "https://" + this.getServerName() + "/" +
							this.getServiceName() + "/connection_test.jsp",
					new Parameter[] { new Parameter("value", "none"),
							new Parameter("language", Locale.getDefault().toString()) }, false);

			Response response = message.requestWithoutFeedback();

			if ((response != null) && (response.getStatus() == 0) &&
					("OK".equals(response.getMessage())))
			{
				DialogHelper.showInformationBox(rootComponent, "Succés du test",
						"Le serveur de licences a répondu correctement à la requête.");
			}
			else
			{
				DialogHelper
						.showErrorBox(rootComponent, "Erreur",
								"Erreur de connexion au serveur de licences." +
                                        " Veuillez vérifier le nom du serveur et le service" +
                                        " appelé. En cas de doute, contactez votre administrateur." +
										(response != null ? "\n\nMessage d'erreur : " + response.getMessage() : ""));
			}
		}
		else
		{
			DialogHelper
					.showErrorBox(
							rootComponent,
							"Erreur",
							"Vérification de la connexion impossible." +
									" Veuillez vérifier que vous avez défini le nom du serveur" +
									" et le service appelé. En cas de doute, contactez votre administrateur.");
		}
	}

	/**
	 * A machine ID is generated only when the usage token has none or has an invalid one. If
	 * generation throws, an information box explains why and the request is abandoned before
	 * anything is sent. The request carries the product name, machine ID, token duration and
	 * locale.
	 */
	public void requestToken(ActivableProductDescriptor activableProductDescriptor, Component rootComponent)
	{
		if ((this.getServerName() != null) && (this.getServiceName() != null) &&
				(!this.getServerName().trim().equals("")) && (!this.getServiceName().trim().equals("")))
		{
			if ((activableProductDescriptor.getUsageToken().getMachineIDNumber() == null) ||
					(!activableProductDescriptor.getUsageToken().getMachineIDNumber().isValid()))
			{
				try
				{
					activableProductDescriptor.getUsageToken().setRegisterNumber(new NumberPartRegisterNumber());
					activableProductDescriptor.getUsageToken().setMachineIDNumber(
							new MachineIDNumber(activableProductDescriptor.getUsageToken().getRegisterNumber()));
				}
				catch (Exception e)
				{

					DialogHelper
							.showInformationBox(rootComponent, "Echec lors de la construction de l'identifiant" +
									" du poste",
									"La construction de l'identifiant du poste a échoué avec l'erreur suivante :\n" +
											e.getMessage() + "\n\n" +
											"La demande d'attribution de jeton ne peut pas aboutir.");
					return;
				}
			}

			HTTPSimpleMessage message = new HTTPSimpleMessage(rootComponent,
					"Demande de jeton pour " + activableProductDescriptor.getProductName() + " en cours...", "https://" +
					this.getServerName() + "/" + this.getServiceName() + "/assignement.jsp", new Parameter[] {
					new Parameter("productName", activableProductDescriptor.getProductName()),
					new Parameter("machineID", activableProductDescriptor.getUsageToken().getMachineIDNumberAsString()),
					new Parameter("tokenDuration", Integer.toString(this.getTokenDuration())),
					new Parameter("language", Locale.getDefault().toString()) }, false);
			
			// A null answer leaves the usage token unchanged and shows nothing from this method.
			String answer = message.requestWithFeedback();

			if (answer != null)
			{
				// Newlines are removed before storing, so an answer of "AB\nCD\n" is stored as
				// "ABCD".
				activableProductDescriptor.getUsageToken().setUsageTokenNumber(
						answer.toString().replace("\n", ""));

				DialogHelper.showInformationBox(rootComponent, "Réception d'un nouveau jeton",
						"Le Serveur de licences Garnerix a émis un nouveau jeton pour le produit." +
								" Sa réception s'est achevée avec succès.");
			}

		}
		else
		{
			DialogHelper
					.showErrorBox(
							rootComponent,
							"Erreur",
							"Connexion impossible : Veuillez vérifier que vous avez défini le nom du serveur" +
									" et le service appelé. En cas de doute, contactez votre administrateur.");
		}
	}
}
