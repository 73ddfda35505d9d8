package com.garnerix.utilities.json;

import d.D;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outil pour utiliser les schemas au format json<br/>
 * Permet de verifier des JSON par rapport à des modèles (schemas) et de les
 * filtrer (suppression des proprietes non autorisees) Specifications :<br/>
 * <blockquote> <a href="http://json-schema.org">json-schema.org</a> </blockquote> <br/>
 */
public class JsonSchemaUtil {

	/**
	 * Schemas seen with an "id", keyed by that id, so that "$ref" can resolve them. An id is only
	 * known after its node has been visited in the same call. A repeated id overwrites the earlier
	 * entry.
	 */
	protected HashMap<String, JSONObject> refs;
	protected static String JSONSchema_LABEL_ID = "id";
	protected static String JSONSchema_LABEL_TITLE = "title";
	protected static String JSONSchema_LABEL_TYPE = "type";
	protected static String JSONSchema_LABEL_NAME = "name";
	protected static String JSONSchema_LABEL_DESCRIPTION = "description";
	protected static String JSONSchema_LABEL_REQUIRED = "required";
	protected static String JSONSchema_LABEL_PROPERTIES = "properties";
	protected static String JSONSchema_LABEL_ARRAY = "array";
	protected static String JSONSchema_LABEL_OBJECT = "object";

	/**
	 * toString gives the lower-case name, e.g. INTEGER -> "integer".
	 */
	enum JSONType {
		STRING, NUMBER, INTEGER, BOOLEAN, OBJECT, ARRAY, NULL, ANY;

		@Override
		public String toString() {
			return name().toLowerCase();
		}
	}

	/**
	 * Stays null until the first error, so getErrors returns null rather than an empty list when
	 * nothing went wrong.
	 */
	protected ArrayList<String> _errors;

// Constants

	/** Nom de la designation du type object dans json-schema */
	public static final String DATATYPE_OBJECT = "object";

	/** Nom de la designation du type array dans json-schema */
	public static final String DATATYPE_ARRAY = "array";

	/** Nom de la designation du type string (chaine) dans json-schema */
	public static final String DATATYPE_STRING = "string";

	/** Nom de la designation du type number (nombre - decimaux) dans json-schema */
	public static final String DATATYPE_NUMBER = "number";

	/** Nom de la designation du type boolean dans json-schema */
	public static final String DATATYPE_BOOLEAN = "boolean";

	/** Nom de la designation du type null dans json-schema */
	public static final String DATATYPE_NULL = "null";

	/** Nom de la propriete type dans un schema */
	public static final String TYPE_LABEL = "type";

	/** Nom de la propriete des sous-proprietes d'un objet */
	public static final String PROPERTIES_LABEL = "properties";

	/** Nom de la propriete designant l'objet type des sous-elements d'un tableau */
	public static final String ITEMS_LABEL = "items";

	/**
	 * Nom de la propriete indiquant si la variable doit obligatoirement etre
	 * presente
	 */
	public static final String REQUIRED_LABEL = "required";

	/** Nom de la propriete de reference (pointant vers le vers une autre partie de schema dans la version json-schema) */
	public static final String REF_LABEL = "$ref";
	
	/** Nom de la propriete id d'un schema (pointant vers un autre id de schema dans la version json-schema) */
	public static final String ID_LABEL = "id";
	

	/**
	 * Filtre les entrees d'un objet et le verifie par rapport a un schema
	 * json-schema (http://json-schema.org)
	 * 
	 * @param SchemaString
	 *            Ebnoncé du schéma (au format Json).
	 * @param Data
	 *            Données à traiter (json)
	 * @param VariableName
	 *            Nom de la variable de traitement d'erreurs
	 * @return Objet au format json filtre
	 */
	public JSONObjectOrArray filterAndValidate(String SchemaString, JSONObjectOrArray Data,
			String VariableName, HashMap<String, Integer> FkMap) {
		// Both stores are reset per call. refs is not cleared between filter and validate, so ids
		// registered while filtering still resolve during validation.
		clearRefMap();
		clearErrors();
		// The services pass no foreign key map.
		if (FkMap == null) {
			FkMap = new HashMap<String, Integer>();
		}
		try {

			JSONObject Schema = parseSchema(SchemaString);
			JSONObjectOrArray _result = filter(Schema, Data, VariableName, FkMap);

			// Validation runs on the filtered copy. Errors from both passes accumulate in one
			// list.
			if (validate(Schema, _result, VariableName, FkMap)) {

				if (_result != null) {
					return _result;
				}

			}
		} catch (JSONException e) {
			addError("JSON Exception ! : " + e.getMessage());
		}
		// Returns null on validation failure, on a JSON parse error, or when filtering gave
		// nothing. getErrors holds the reasons.
		return null;
	}

	/**
	 * verifie la validite basique d'un schema json
	 * 
	 * @param Schema
	 *            Schema à vérifier
	 */
	public boolean checkSchema(JSONObject Schema) {
		return Schema != null;
	}

	/**
	 * Returns false, with an error recorded, for null or unparsable text. Any text that parses is
	 * accepted, because checkSchema only tests for null.
	 */
	public boolean checkStringSchema(String SchemaString) {
		if (SchemaString == null) {
			addError("null schema string");
			return false;
		}
		JSONObject Schema = null;
		try {
			Schema = new JSONObject(SchemaString);
			return this.checkSchema(Schema);
		} catch (JSONException e) {
			addError("Schema syntax error : " + e.getMessage());
		}
		return false;
	}

	public String filterAndValidate(String SchemaString,
			String DataString, String VariableName, HashMap<String, Integer> FkMap) {
		clearRefMap();
		clearErrors();
		// The services pass no foreign key map.
		if (FkMap == null) {
			FkMap = new HashMap<String, Integer>();
		}
		try {

			// Only a literal first character '[' selects the array path. Anything else, including
			// leading whitespace, is parsed as an object.
			if (DataString.startsWith("[")) {
				JSONObject Schema = parseSchema(SchemaString);
				JSONArray DataArray = new JSONArray(DataString);
				JSONArray _result = filter(Schema, DataArray, VariableName, FkMap);

				if (validate(Schema, _result, VariableName, FkMap)) {
					return new JSONObjectOrArray(_result).toString();
				}
			}

			else {
				JSONObject Schema = parseSchema(SchemaString);
				JSONObject DataObject = new JSONObject(DataString);
				JSONObject _result = filter(Schema, DataObject, VariableName, FkMap);

				if (validate(Schema, _result, VariableName, FkMap)) {
					return new JSONObjectOrArray(_result).toString();
				}
			}
		} catch (JSONException e) {
			addError("JSON Exception ! : " + e.getMessage());
			// Each accumulated error is passed to D.debug before returning null.
			if (hasErrors()) {
				for (int i = 0; i < this.getErrors().size(); i++) {
					D.debug("erreur num "+i+" : "+getErrors().get(i));
				}
			}

		}
		return null;
	}

	protected void clearRefMap() {
		if (refs == null) {
			refs = new HashMap<String, JSONObject>();
		} else {
			refs.clear();
		}
	}

	public boolean hasErrors() {
		return _errors != null && _errors.size() > 0;
	}

	public ArrayList<String> getErrors() {
		return _errors;
	}

	public void clearErrors() {
		_errors = null;
	}

	protected void addError(String ErrorMessage) {
		if (_errors == null) {
			_errors = new ArrayList<String>();
		}
		_errors.add(ErrorMessage);
	}

	protected JSONObject parseSchema(String SchemaString) throws JSONException {
		JSONObject Schema = new JSONObject(SchemaString);
		this.checkSchema(Schema);
		return Schema;
	}

	/**
	 * Called only for an absent property. Returns false and records an error when "required" is
	 * true, and true when it is false or absent.
	 */
	public boolean checkIsRequired(JSONObject Schema, String VariableName)
			throws JSONException {
		boolean _required = false;
		if (Schema.has(REQUIRED_LABEL)) {
			_required = Schema.getBoolean(REQUIRED_LABEL);
		}

		if (_required) {
			addError("Propriété \"" + VariableName + "\" requise est manquante");
			return false;
		}
		return true;
	}

	/**
	 * Returns the schema registered under the "$ref" of the given schema, or the schema itself.
	 */
	private JSONObject resolveRef(JSONObject Schema) throws JSONException {
		if (Schema.has(REF_LABEL) && refs.containsKey(Schema.getString(REF_LABEL))) {
			return refs.get(Schema.getString(REF_LABEL));
		}
		return Schema;
	}

	/**
	 * "type":"string" gives ["string"], and "type":["integer",null] gives ["integer",null]. With
	 * no "type" the array is empty, and checkPropertyType then rejects every value.
	 */
	public String[] getPropertyTypes(JSONObject PropSchema, String VariableName)
			throws JSONException {
		// traitement des différentes formulation du type, selon json-schema
		if (!PropSchema.has(TYPE_LABEL)) {
			return new String[0];
		}
		Object TypeOrTypeArray = PropSchema.get(TYPE_LABEL);
		if (TypeOrTypeArray != null) {
			if (TypeOrTypeArray instanceof String) {
				return new String[] { (String) TypeOrTypeArray };
			}
			if (TypeOrTypeArray instanceof JSONArray) {
				JSONArray _arr = (JSONArray) TypeOrTypeArray;
				int TypesLen = _arr.length();
				String[] _types = new String[TypesLen];
				for (int i = 0; i < TypesLen; i++) {
					if (_arr.isNull(i)) {
						_types[i] = null;
					} else {
						_types[i] = _arr.getString(i);
					}
				}
				return _types;
			}
			addError("schema types attribute for " + VariableName
					+ " is of unknown type : "
					+ TypeOrTypeArray.getClass().getName());
			return new String[0];
		}
		addError("no type definition in schema : " + VariableName);
		return new String[0];

	}

	/**
	 * A null entry, or "null" in any case, allows JSON null.
	 */
	protected boolean isAllowedNull(String[] types) {
		for (int i = 0; i < types.length; i++) {
			if (types[i] == null
					|| DATATYPE_NULL.equalsIgnoreCase(types[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Verifie que la valeur correspond a l'un des types attendus. Une valeur
	 * entiere de type cle etrangere est ajoutee a FkMap et la methode renvoie
	 * alors false.
	 */
	public boolean checkPropertyType(String propertyName, Object Value, String[] arrTypes, HashMap<String, Integer> FkMap) {
		// Maps the value to a json-schema type name. Integers and decimals both map to "number",
		// and any other class maps to its Java class name.
		String _datatype = null;
		if (Value == null) {
			_datatype = DATATYPE_NULL;
		} else if (Value.equals(JSONObject.NULL)) {
			_datatype = DATATYPE_NULL;
		} else if (Value instanceof JSONObject) {
			_datatype = DATATYPE_OBJECT;
		} else if (Value instanceof JSONArray) {
			_datatype = DATATYPE_ARRAY;
		} else if (Value instanceof Boolean) {
			_datatype = DATATYPE_BOOLEAN;
		} else if (JSONObject.NULL.equals(Value)) {
			_datatype = DATATYPE_NULL;
		} else if (Value instanceof Number || Value instanceof Double
				|| Value instanceof Float || Value instanceof Long
				|| Value instanceof Integer) {
			_datatype = DATATYPE_NUMBER;
		} else if (Value instanceof String) {
			_datatype = DATATYPE_STRING;
		} else {
			_datatype = Value.getClass().getName();
		}

		// Read by addTypeError right after a failed check, so it must be used before the next call
		// overwrites it.
		this._lastDataType = _datatype;

		// The first matching entry wins. With ["integer","Integer#FK:adm_attachment.att_id"] an
		// Integer matches "integer" and never reaches FkMap.
		for (int i = 0; i < arrTypes.length; i++) {
			if (DATATYPE_NULL.equals(_datatype)) {
				if (arrTypes[i] == null
						|| DATATYPE_NULL.equalsIgnoreCase(arrTypes[i])) {
					return true;
				}
			}
			// Exact, case-sensitive match, unlike the "integer" and null checks.
			if (_datatype != null && _datatype.equals(arrTypes[i])) {
				return true;
			}
			// "integer" accepts only Integer or Long, so 3.0 parsed as Double is rejected.
			if (arrTypes[i] != null
					&& arrTypes[i].equalsIgnoreCase("integer")
					&& (Value instanceof Integer|| Value instanceof Long ) ) {
				return true;
			}
			// ajout pour traiter des données composées d'objet json avec les
			// attributs repris par le schéma du formulaire, mais en tant qu'element de base fk.
			if (arrTypes[i] != null
					&& arrTypes[i].equalsIgnoreCase("Integer#FK:adm_attachment.att_id")
					&& ( Value instanceof Integer || (Value instanceof Long && ((Long) Value).longValue() == (int) ((Long) Value).longValue())) ) {
				// mais on les cumule dans un objet de sortie pour normaliser l'ID
				FkMap.put(propertyName, Integer.valueOf(Value+""));
				// Callers tell a foreign-key value from a mismatch by FkMap having grown. The key
				// is the bare property name, so a repeated name overwrites without growing the map
				// and is then reported as a type error. A Long outside int range is not taken as
				// a foreign key.
				return false;
			}
		}
		// Also reached for every value when arrTypes is empty.
		return false;
	}

	protected String _lastDataType;

	protected JSONObjectOrArray filter(JSONObject Schema, JSONObjectOrArray Data,
			String varName, HashMap<String, Integer> FkMap) throws JSONException {

		if (Data.isArray()) {
			JSONArray Result = filter(Schema, Data.ContentArray, varName, FkMap);
			return new JSONObjectOrArray(Result);

		} else {
			JSONObject Result = filter(Schema, Data.ContentObject, varName, FkMap);
			return new JSONObjectOrArray(Result);
		}

	}

	protected JSONArray filter(JSONObject Schema, JSONArray DataArray,
			String varName, HashMap<String, Integer> FkMap) throws JSONException {

		// A null schema or null data gives null, with no error recorded.
		if (Schema == null || DataArray == null) {
			return null;
		}

		String _ref;

		// on vérifie d'abord s'il s'agit d'un $ref
		if (Schema.has(REF_LABEL)) {

			// A "$ref" replaces the whole node with the registered schema. An unknown ref aborts
			// this branch. Which ids are known may depend on the order getNames returns sibling
			// keys.
			_ref = Schema.getString(REF_LABEL);
			if (_ref == null || !refs.containsKey(_ref)) {
				addError("$Ref '" + _ref
						+ "' est inconnue dans les schéma de " + varName);
				return null;
			}
			else{
				Schema = refs.get(_ref);
			}
		}
		else{

			//sinon on check un id pour le mémoriser
			if(Schema.has(ID_LABEL)){
				
				String _id = Schema.getString(ID_LABEL);
				if (_id == null || _id.trim().length()<=0){
					addError("id : est vide  dans le schéma de " + varName);
					return null;					
				}
				refs.put(_id, Schema);	
			}
		}

		JSONArray Result = new JSONArray();
		JSONObject PropSchema = Schema;
		// check if an items descriptor exists
		if (Schema.has(ITEMS_LABEL)) {
			// Without "items", the array schema itself describes each element.
			PropSchema = Schema.getJSONObject(ITEMS_LABEL);
		}

		// on vérifie qu'il n'existe pas de $ref avant de le parser
		if (PropSchema.has(REF_LABEL)) {

			_ref = PropSchema.getString(REF_LABEL);
			if (_ref == null || !refs.containsKey(_ref)) {
				addError("$Ref '" + _ref
						+ "' est inconnue dans les schéma de " + varName);
				return null;
			}
			else{
				PropSchema = refs.get(_ref);
			}
		}
		else{

			//sinon on check un id pour le mémoriser
			if(PropSchema.has(ID_LABEL)){
				
				String _id = PropSchema.getString(ID_LABEL);
				if (_id == null || _id.trim().length()<=0){
					addError("id : est vide  dans le schéma de " + varName);
					return null;					
				}
				refs.put(_id, PropSchema);	
			}
		}
		
		
		if (PropSchema == null) {
			addError("No items descriptor found for array " + varName);
			return null;
		}

		// get datatypes
		String[] types = getPropertyTypes(PropSchema, varName);

		int leng = DataArray.length();
		// Writing by index keeps positions, because org.json pads skipped indexes with null.
		// [1,"x",3] filtered against "integer" becomes [1,null,3]. A skipped last element shortens
		// the array instead.
		for (int i = 0; i < leng; i++) {
			if (DataArray.isNull(i)) {
				// A null element that the types do not allow is dropped without an error.
				if (isAllowedNull(types)) {
					Result.put(i, JSONObject.NULL);
				}
			}

			else {
				Object Value = DataArray.get(i);
				// Size snapshot: growth means checkPropertyType stored a foreign key, and the
				// element is then omitted without an error.
				int FkMapSizeBefore = FkMap.size();
				boolean _valueCorrect = checkPropertyType(varName, Value, types, FkMap);

				// une valeur de cle etrangere (ajoutee a FkMap) est ignoree sans erreur
				if (_valueCorrect || FkMap.size()<=FkMapSizeBefore ) {

					if (_valueCorrect == false) {
						addTypeError(_lastDataType, types, varName);

					} else {
						if (Value == null) {
							Result.put(i, JSONObject.NULL);
						} else if (Value instanceof JSONObject) {
							Result.put(i, filter(PropSchema, (JSONObject) Value,varName, FkMap));
						} else if (Value instanceof JSONArray) {
							Result.put(i, filter(PropSchema, (JSONArray) Value, varName, FkMap));
						} else if (Value instanceof Boolean) {
							Result.put(i, Value);
						} else if (JSONObject.NULL.equals(Value)) {
							Result.put(i, JSONObject.NULL);
						} else if (Value instanceof Number) {
							Result.put(i, Value);
						} else if (Value instanceof String) {
							Result.put(i, Value);
						}
						
					}
				} 
			}
		}

		return Result;

	}

	
	@SuppressWarnings("unused")
	protected JSONObject filter(JSONObject Schema, JSONObject DataObject,
			String varName,HashMap<String, Integer> FkMap) throws JSONException {
		if (Schema == null || DataObject == null) {
			return null;
		}
		
		String _ref;
		// on vérifie d'abord s'il s'agit d'un $ref
		if (Schema.has(REF_LABEL)) {

			_ref = Schema.getString(REF_LABEL);
			if (_ref == null || !refs.containsKey(_ref)) {
				addError("$Ref '" + _ref
						+ "' est inconnue dans les schéma de " + varName);
				return null;
			}
			else{
				Schema = refs.get(_ref);
			}
		}
		else{

			//sinon on check un id pour le mémoriser
			if(Schema.has(ID_LABEL)){
				
				String _id = Schema.getString(ID_LABEL);
				if (_id == null || _id.trim().length()<=0){
					addError("id : est vide  dans le schéma de " + varName);
					return null;					
				}
				refs.put(_id, Schema);	
			}
		}

		if (!Schema.has(PROPERTIES_LABEL)) {
			// pas besoin de retraiter quoi que ce soit l'objet est propre
			String _json = DataObject.toString();
			DataObject = new JSONObject(_json);
			return DataObject;
		} else {

			// Only properties listed in the schema are copied. Every other key in the data is
			// dropped.
			JSONObject SubSchemas = Schema.getJSONObject(PROPERTIES_LABEL);
			JSONObject Result = new JSONObject();
			String[] SubNames = JSONObject.getNames(SubSchemas);
			// getNames returns null for an empty "properties" object.
			if (SubNames == null) {
				return Result;
			}

			for (int index = 0; index < SubNames.length; index++) {
				String SubName = SubNames[index];
				// Error path, e.g. "data" and "address" give "data.address".
				String _varName = varName + "." + SubName;
				JSONObject SubSchema = SubSchemas.getJSONObject(SubName);

				boolean _required = false;
				if (SubSchema.has(REQUIRED_LABEL)) {
					_required = SubSchema
							.getBoolean(REQUIRED_LABEL);
				}

				// get datatypes
				String[] types = getPropertyTypes(resolveRef(SubSchema), _varName);

				if (DataObject.has(SubName)) {
					Object Value = DataObject.get(SubName);
					// on ajoute une condition supplémentaire pour prendre en
					// compte un traitement gérant une valeur qui serait la clé
					// d'une autre table (numérique)
					int _FkMapSizeBefore = FkMap.size();
					boolean _verif = checkPropertyType(SubName, Value, types, FkMap);
					if (_verif || FkMap.size()<=_FkMapSizeBefore ) {

						if (_verif == false ) {
							addTypeError(_lastDataType, types, _varName);
						} else {
							if (Value == null) {
								Result.put(SubName, JSONObject.NULL);
							} else if (Value instanceof JSONObject) {
								Result.put(SubName, filter(SubSchema,(JSONObject) Value, _varName, FkMap));
							} else if (Value instanceof JSONArray) {
								Result.put(SubName, filter(SubSchema,(JSONArray) Value, _varName, FkMap));
							} else if (Value instanceof Boolean) {
								Result.put(SubName, Value);
							} else if (JSONObject.NULL.equals(Value)) {
								Result.put(SubName, JSONObject.NULL);
							} else if (Value instanceof Number) {
								Result.put(SubName, Value);
							} else if (Value instanceof String) {
								Result.put(SubName, Value);
							}
						}
					}
				} else {
					// Only records the error. The filtered object is still returned, and validate
					// reports the failure.
					checkIsRequired(SubSchema, _varName);
				}
			}

			return Result;

		}
	}

	protected boolean validate(JSONObject Schema,
			JSONObjectOrArray DataObject, String varName, HashMap<String, Integer> FkMap) throws JSONException {

		// The array content is checked first, as in filter.
		if (DataObject.isArray()) {
			return validate(Schema, DataObject.ContentArray, varName, FkMap);
		}
		return (validate(Schema, DataObject.ContentObject, varName, FkMap));
	}

	protected boolean validate(JSONObject Schema, JSONArray DataArray,
			String varName, HashMap<String, Integer> FkMap) throws JSONException {

		if (Schema == null) {
			this.addError("Le schema n'existe pas pour l'objet " + varName);
			return false;
		}
		if (DataArray == null) {
			this.addError("La variable \"" + varName + "\" n'existe pas");
			return false;
		}
		
		String _ref;

		// on vérifie d'abord s'il s'agit d'un $ref
		if (Schema.has(REF_LABEL)) {

			_ref = Schema.getString(REF_LABEL);
			if (_ref == null || !refs.containsKey(_ref)) {
				addError("$Ref '" + _ref
						+ "' est inconnue dans les schéma de " + varName);
				return false;
			}
			else{
				Schema = refs.get(_ref);
			}
		}
		else{

			//sinon on check un id pour le mémoriser
			if(Schema.has(ID_LABEL)){
				
				String _id = Schema.getString(ID_LABEL);
				if (_id == null || _id.trim().length()<=0){
					addError("id : est vide  dans le schéma de " + varName);
					return false;					
				}
				refs.put(_id, Schema);	
			}
		}
		
		
		JSONObject _itemsDescriptor;
		if (!Schema.has(ITEMS_LABEL)) {
			// Without "items", elements are not checked at all.
			return true;
		} else {
			_itemsDescriptor = Schema.getJSONObject(ITEMS_LABEL);
		}

		// on vérifie qu'il n'existe pas de $ref avant de continuer
		if (_itemsDescriptor.has(REF_LABEL)) {

			_ref = _itemsDescriptor.getString(REF_LABEL);
			if (_ref == null || !refs.containsKey(_ref)) {
				addError("$Ref '" + _ref
						+ "' est inconnue dans les schéma de " + varName);
				return false;
			}
			else{
				_itemsDescriptor = refs.get(_ref);
			}
		}
		else{

			//sinon on check un id pour le mémoriser
			if(_itemsDescriptor.has(ID_LABEL)){
				
				String _id = _itemsDescriptor.getString(ID_LABEL);
				if (_id == null || _id.trim().length()<=0){
					addError("id : est vide  dans le schéma de " + varName);
					return false;					
				}
				refs.put(_id, _itemsDescriptor);	
			}
		}
		
		
		
		
		boolean _result = true;
		if (_itemsDescriptor == null) {
			addError("No items descriptor found for array " + varName);
			return false;
		}
		// get datatypes
		String[] types = getPropertyTypes(_itemsDescriptor, varName);
		int leng = DataArray.length();
		for (int index = 0; index < leng; index++) {

				// A JSON null element arrives as JSONObject.NULL and passes only if the types
				// allow null.
				Object Value = DataArray.get(index);
				int _FkMapSizeBefore = FkMap.size();
				boolean _verif = checkPropertyType( varName,Value, types, FkMap);
				if (_verif || FkMap.size()<=_FkMapSizeBefore) {

					if (_verif == false ) {
						addTypeError(_lastDataType, types, varName);
					} else {
						// Only nested objects and arrays are recursed into. Scalars are fully
						// checked by their type.
						if (Value == null) {
							// on ne verifie rien
						} else if (Value instanceof JSONObject) {
							// on renvoie ce qui a ete renvoyé à ce niveau
							_result &= validate(_itemsDescriptor,(JSONObject) Value, varName, FkMap);
						} else if (Value instanceof JSONArray) {
							_result &= validate(_itemsDescriptor,(JSONArray) Value, varName, FkMap);
						} else if (JSONObject.NULL.equals(Value)) {
							// on ne verifie rien
						}
					}
				}

		}

		return _result;

	}

	protected boolean validate(JSONObject Schema, JSONObject DataObject,
			String varName, HashMap<String, Integer> FkMap) throws JSONException {
		
		if (Schema == null) {
			this.addError("Le schema n'existe pas pour l'objet " + varName);
			return false;
		}
		if (DataObject == null) {
			this.addError("La source \"" + varName + "\" n'existe pas");
			return false;
		}
		
		
		
		String _ref;
		// on vérifie d'abord s'il s'agit d'un $ref
		if (Schema.has(REF_LABEL)) {

			_ref = Schema.getString(REF_LABEL);
			if (_ref == null || !refs.containsKey(_ref)) {
				addError("$Ref '" + _ref
						+ "' est inconnue dans les schéma de " + varName);
				return false;
			}
			else{
				Schema = refs.get(_ref);
			}
		}
		else{

			//sinon on check un id pour le mémoriser
			if(Schema.has(ID_LABEL)){
				
				String _id = Schema.getString(ID_LABEL);
				if (_id == null || _id.trim().length()<=0){
					addError("id : est vide  dans le schéma de " + varName);
					return false;					
				}
				refs.put(_id, Schema);	
			}
		}
		
		
		if (!Schema.has(PROPERTIES_LABEL)) {
			// A schema without "properties" accepts any object.
			return true;
		}

		JSONObject SubSchemas = Schema.getJSONObject(PROPERTIES_LABEL);
		if (SubSchemas == null) {
			addError("schema has no properties descriptor for object " + varName);
			return false;
		}

		boolean _result = true;
		String[] SubNames = JSONObject.getNames(SubSchemas);
		if (SubNames == null) {
			return _result;
		}

		for (int index = 0; index < SubNames.length; index++) {
			String SubName = SubNames[index];
			String _varName = varName + "." + SubName;
			JSONObject SubSchema = SubSchemas.getJSONObject(SubName);

			boolean _required = false;
			if (SubSchema.has(REQUIRED_LABEL)) {
				_required = SubSchema.getBoolean(REQUIRED_LABEL);
			}

			// get datatypes
			String[] types = getPropertyTypes(resolveRef(SubSchema), _varName);

			if (DataObject.has(SubName)) {
				Object Value = DataObject.get(SubName);
				int _FkMapSizeBefore = FkMap.size();
				boolean _verif = checkPropertyType( SubName,Value, types, FkMap);
				if (_verif || FkMap.size()<=_FkMapSizeBefore) {

					if (_verif == false ) {
						addTypeError(_lastDataType, types, _varName);
					} else {
						if (Value == null) {
							// on ne verifie rien
						} else if (Value instanceof JSONObject) {
							// on renvoie ce qui a ete renvoyé à ce niveau
							_result &= validate(SubSchema,
									(JSONObject) Value, _varName, FkMap);
						} else if (Value instanceof JSONArray) {
							_result &= validate(SubSchema,
									(JSONArray) Value, _varName, FkMap);
						} else if (JSONObject.NULL.equals(Value)) {
							// on ne verifie rien
						}
					}
				}
			} else {
				// A missing required property is the only direct cause of a false result at this
				// level.
				_result &= checkIsRequired(SubSchema, _varName);
			}

		}
		return _result;

	}

	protected void addTypeError(String dataType, String[] arrTypes,
			String varName) {
		// Example: "Type incorrect pour la variable : data.age de type string, type(s) attendu(s)
		// : [integer]". Null type entries print as "null".
		String _message = "Type incorrect pour la variable : " + varName
				+ " de type " + dataType + ", type(s) attendu(s) : [";
		if (arrTypes != null) {
			for (int j = 0; j < arrTypes.length; j++) {
				if (j > 0) {
					_message += ",";
				}
				_message += arrTypes[j];
			}
		}
		_message += "]\n";
		addError(_message);
	}

}
