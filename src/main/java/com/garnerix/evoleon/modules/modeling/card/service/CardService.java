/*
 * Calls a remote card service over HTTP JSON-RPC and turns its reply into a Card. callService asks
 * the service source for credentials, copies the JSON parameter object into a map and posts it to
 * the source's /ServiceServlet endpoint. It then checks the reply against the service's declared
 * output parameters and reads the header fields of the reply's "Card" object. That object's
 * NamedValueList object goes to convertToCardContent, which resolves value types and an optional
 * prototype through the project's providers and fills single values and rows. Each checked failure
 * shows an error dialog and returns null, except missing credentials, which return null with no
 * dialog.
 */
package com.garnerix.evoleon.modules.modeling.card.service;

import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.card.Card;
import com.garnerix.evoleon.modules.modeling.project.namedvalue.NamedValueListPrototypeProjectExtension;
import com.garnerix.evoleon.modules.modeling.project.type.RefListNamedValueTypeProjectExtension;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.services.Service;
import com.garnerix.evoleon.project.services.ServiceSource;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.NamedValueListPrototype;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeProvider;
import com.garnerix.utilities.json.JSONObjectOrArray;
import com.garnerix.utilities.json.JsonSchemaUtil;
import com.garnerix.utilities.json.rpc.HttpJsonRPCMessage;
import com.garnerix.utilities.json.rpc.JsonRPCRequest;
import com.garnerix.utilities.json.rpc.JsonRPCResponse;
import com.garnerix.utilities.net.URLHelper;

import d.D;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inherited name field is used four ways: as both of the first two JsonRPCRequest arguments,
 * as the key for getServiceByName during validation, as the name of the content list, and as the
 * service name stored on the card.
 */
public class CardService extends Service {

	
	/**
	 * Holds the same text as the literal passed to filterAndValidate in callService.
	 */
	public static String CONTENT_TYPE = "fiche"; 
	
	/**
	 * Keys and values read from the card's NamedValueList object by convertToCardContent; rowMode
	 * must equal "multiple" exactly for multiple mode, and each entry of a NamedValue array
	 * carries type, name and value.
	 */
	private String MULTIPLE_MODE_VALUE = "multiple";
	private String ROW_MODE_ARGUMENT = "rowMode";
	private String PROTOTYPE_NAME_TAG = "prototypeName";
	private String NAMED_VALUE_TAG = "NamedValue";
	private String NAMED_VALUE_ROW_TAG = "NamedValueRow";
	private String NAMED_VALUE_ARGUMENT_TYPE = "type";
	private String NAMED_VALUE_ARGUMENT_NAME = "name";
	private String NAMED_VALUE_ARGUMENT_VALUE = "value";
	
	
	/**
	 * Leaves every descriptor null; configured instances come from newService or the five-argument
	 * constructor.
	 */
	public CardService(){
		this(null,null,null,null,null);
	}
	
	public CardService(String pName, String pTitle, String pCategory, String pDescription, String pIconPath){
		super(pName, pTitle, pCategory, pDescription, pIconPath);
	}
	
	/**
	 * Returns null when credentials are missing, the RPC call reports failure, the result is not a
	 * JSON object, validation fails, or any JSONException is thrown along the way.
	 */
	@Override
	public Card callService(EvoleonProject pProject, ServiceSource pServiceSource, String pParameter){
		
		String url = null;
		String login = null;
		String password = null;
		
		try{
			// Recuperation de l'adresse de requetage
			url = URLHelper.cleanUrl(pServiceSource.getUrl(), false, true) + "/ServiceServlet";
			
			// Création de la demande d'identifiants.
			pServiceSource.requestLoginAndPassword();
			
			// Retour null si l'authentification est echouee.
			if(pServiceSource.getLogin() == null || pServiceSource.getPassword() == null){
				return null;
			}
			
			login = pServiceSource.getLogin();
			password = pServiceSource.getPassword();
			
			// Parsing des parametres
			Map tMap = new HashMap();
			// pParameter must be the text of a JSON object; anything else throws a JSONException,
			// which the outer catch reports with the generic refresh dialog.
			JSONObject tParams = new JSONObject(pParameter);
			Iterator tKeys = tParams.keys();
			while(tKeys.hasNext()){
				String tKey = (String)tKeys.next();
				// Only top-level keys are copied; nested objects and arrays stay as JSON values
				// inside the map.
				tMap.put(tKey, tParams.get(tKey));
			}
			
			// Creation de l'objet JSon-RPC
			JsonRPCRequest tRequest = new JsonRPCRequest(name,name,tMap);
			
			// Creation de la requete HTTP Json-RPC
			HttpJsonRPCMessage.Parameter[] tHTTPCommandRPC = {new HttpJsonRPCMessage.Parameter("service",tRequest.toString())};
			
			// Appel du serveur
			HttpJsonRPCMessage tHTTPMessage = new HttpJsonRPCMessage(url, login, password, tHTTPCommandRPC);
			// Sends the JSON-RPC request text as the single "service" HTTP parameter, with the
			// source's login and password.
			JsonRPCResponse tRPCResponse = tHTTPMessage.request();
			
			// The dialog shows the error code and message from the response's error part.
			if(tRPCResponse.indicateSuccess() == false){
				// Une erreur est survenue ...
				EvoleonDialogHelper.showErrorDialog("Rafraichissement de la fiche", "Erreur lors du rafraichissement de la fiche", "Erreur lors du rafraichissement de la fiche : \n\tCode d'erreur : "+tRPCResponse.getError().getCode()+"\n\tMessage d'erreur : "+tRPCResponse.getError().getMessage());
				
				return null;
			}
			
			// The result is turned into text and parsed again, so only a result that reads as a
			// JSON object gets past the check below.
			String responseString = tRPCResponse.getResult().toString();
			
			JSONObject serviceInvocationResponse = null;
			
			try{
				serviceInvocationResponse = new JSONObject(responseString);
			}
			catch(JSONException e){
				// Une erreur est survenue ...
				EvoleonDialogHelper.showErrorDialog("Rafraichissement des services", "Erreur lors du rafraichissement des services", "Impossible de lire la requ\u00e8te");
				
				return null;
			}
			
			// Wraps the parsed reply in the form the schema checker takes.
			JSONObjectOrArray payload = new JSONObjectOrArray(serviceInvocationResponse);
			
			// Debut de la validation 
			JsonSchemaUtil schemaUtil = new JsonSchemaUtil();
			
			// A null return from filterAndValidate means the reply does not match the
			// out-parameters declared for this service on the source.
			if(schemaUtil.filterAndValidate(pServiceSource.getServiceByName(name).getOutParameters(), payload, "fiche", null) == null){
				// Une erreur est survenue ...
				EvoleonDialogHelper.showErrorDialog("Erreur lors du rafraichissement de la fiche", "Erreur lors du rafraichissement de la fiche", "La fiche r\u00e9cup\u00e9r\u00e9e semble \u00eatre dans un format incorrect.\nLa fiche n'a pas put \u00eatre rafraichie.");
				
				return null;
			}
			
			// Then elaborating the card itself.
			JSONObject cardJson = serviceInvocationResponse.getJSONObject("Card");
			
			//	Paramètres généraux de la fiche
			// Prototypes et valeurs multiples
			boolean isPrototype = cardJson.optBoolean("isPrototype", false);
			boolean isRefList = cardJson.optBoolean("isRefList", false);
			
			// One timestamp taken now serves as the default for both creationDate and
			// lastModificationDate, so a reply without dates gets the same time in both fields.
			String currentDate = DateFormat.getDateTimeInstance().format(new Date());
			
			String cardName = cardJson.optString("name", "Nouvelle fiche");
			// Without an author in the reply, the JVM user.name property is used, then a fixed
			// fallback text.
			String author = cardJson.optString("author", System.getProperty("user.name","ACMESOFT"));
			String creationDate = cardJson.optString("creationDate", currentDate);
			String lastModificationDate = cardJson.optString("lastModificationDate", currentDate);
			String description = cardJson.optString("description", "");
			// The card's NamedValueList object is handed over as is; any failure inside the
			// conversion returns as a JSONException and is reported below.
			NamedValueList cardContent = convertToCardContent(pProject, (JSONObject)cardJson.opt("NamedValueList"));
			String ColumnWidths = cardJson.optString("columnWidths", "");
			
			
			
			// The card also keeps the source name, this service's name and the raw parameter text.
			Card newCard = new Card(cardName, author, creationDate, lastModificationDate, description, isPrototype, isRefList, true, pServiceSource.getName(), name, pParameter, ColumnWidths);
			
			newCard.setCardContent(cardContent);
			
			return newCard;
		}
		catch(JSONException ex){
			EvoleonDialogHelper.showErrorDialog("Rafraichissement de la fiche", "Rafraichissement de la fiche", "Erreur lors du rafraichissement de la fiche");
			
			return null;
		}
	}

	/**
	 * Builds a fresh CardService from the given descriptors only; nothing from this instance
	 * carries over.
	 */
	@Override
	public Service newService(String pName, String pTitle, String pCategory, String pDescription, String pIconPath){
		return new CardService(pName, pTitle, pCategory, pDescription, pIconPath);
	}
	
	/**
	 * Builds the card content list, named after this service. Any exception, such as an entry
	 * without "name" or "type", is thrown on as a JSONException, which callService reports.
	 */
	private NamedValueList convertToCardContent(EvoleonProject pProject, JSONObject cardJson){
		try{
			// La liste contenant le resultat de la conversion.
			NamedValueList tList = null;
			
			// Recuperation des providers.	
			NamedValueListPrototypeProvider tNamedValueListPrototypeProvider = NamedValueListPrototypeProjectExtension.getProjectPrototypeProvider(pProject);
			// Types of single values and row values are both resolved through this project type
			// provider.
			NamedValueTypeProvider tNamedValueTypeProvider = RefListNamedValueTypeProjectExtension.getProjectTypeProvider(pProject);
			
			// Chargement du prototype associé à la fiche s'il existe.
			NamedValueListPrototype tPrototype = null;
			
			// A null default means a prototype is built only when prototypeName is present.
			String tPrototypeName = cardJson.optString(PROTOTYPE_NAME_TAG, null);
			
			if(tPrototypeName != null){
				tPrototype = new NamedValueListPrototype(tPrototypeName,tNamedValueListPrototypeProvider);
			}
			
			// Vérification des valeurs multiples
			boolean isMultiple = false;
			// A missing rowMode reads as the empty string, so the list is multiple only for the
			// exact value "multiple".
			isMultiple = MULTIPLE_MODE_VALUE.equals(cardJson.optString(ROW_MODE_ARGUMENT));
			
			// Creation de l'objet qui va recevoir le contenu
			tList = new NamedValueList(this.name, tPrototype, isMultiple);
			
			// Chargement des NamedValue (valeurs de parametre)
			JSONArray namedValueArray = cardJson.optJSONArray(NAMED_VALUE_TAG); 
			
			// Chargement des NamedValue
			if(namedValueArray != null){
				// A single value needs name and type; a missing value becomes the empty string
				// through optString.
				for(int i=0; i < namedValueArray.length(); i++){
					JSONObject tObject = namedValueArray.getJSONObject(i);
					
					// Chargement des valeurs du NamedValue;
					NamedValueType tType = tNamedValueTypeProvider.getTypeByName(tObject.getString(NAMED_VALUE_ARGUMENT_TYPE));
					NamedValue tValue = new NamedValue(tObject.getString(NAMED_VALUE_ARGUMENT_NAME), tType, tObject.optString(NAMED_VALUE_ARGUMENT_VALUE));
					tList.addNamedValue(tValue);
				}
			}
			
			// Chargement des NamedValueRow (valeurs de parametre dupliques)
			JSONArray namedValueRowArray = cardJson.optJSONArray(NAMED_VALUE_ROW_TAG); 
			
			// Chargement des NamedValue
			if(namedValueRowArray != null){
				for(int i=0; i < namedValueRowArray.length(); i++){
					// Each row entry must be an object holding a NamedValue array; any other shape
					// throws, and the whole conversion fails.
					JSONArray tArray = (JSONArray)((JSONObject)namedValueRowArray.get(i)).get(NAMED_VALUE_TAG);
					
					// Ajout de la ligne
					tList.addNamedValueRowAtIndex(tList.getNamedValueRowCount());
					
					// Chargement des valeurs de la ligne
					for(int j=0; j < tArray.length(); j++){
						JSONObject tObject = tArray.getJSONObject(j);
						
						// Chargement des valeurs du NamedValue;
						NamedValueType tType = tNamedValueTypeProvider.getTypeByName(tObject.getString(NAMED_VALUE_ARGUMENT_TYPE));
						// Here "value" is required, and a missing one fails the whole
						// conversion.
						NamedValue tValue = new NamedValue(tObject.getString(NAMED_VALUE_ARGUMENT_NAME), tType, tObject.getString(NAMED_VALUE_ARGUMENT_VALUE));
						
						// Row count minus one is the row just appended; with two rows before, the
						// new row is index 2 and its values go there.
						tList.addNamedValueInRow(tValue, tList.getNamedValueRowCount() - 1);
					}
					
				}
			}
			
			
			return tList;
		}
		catch(Exception e){
			D.debug(e.getMessage());
			
			// Any exception, including a failed cast or a null input object, is rethrown as a
			// JSONException so callService's single catch reports it.
			throw new JSONException(e);
		}
	}
}
