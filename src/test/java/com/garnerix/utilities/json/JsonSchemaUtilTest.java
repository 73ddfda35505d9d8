package com.garnerix.utilities.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Schema checks as the services use them (no foreign key map).
 */
public class JsonSchemaUtilTest {

	private static final String SCHEMA = "{\"type\":\"object\",\"properties\":{"
			+ "\"name\":{\"type\":\"string\",\"required\":true},"
			+ "\"age\":{\"type\":\"integer\"}}}";

	@Test
	public void parametersAreFilteredAndReturnedAsText() throws Exception {
		JsonSchemaUtil util = new JsonSchemaUtil();
		String result = util.filterAndValidate(SCHEMA, "{\"name\":\"Jo\",\"age\":3,\"extra\":true}", "params", null);
		JSONObject filtered = new JSONObject(result);
		assertEquals("Jo", filtered.getString("name"));
		assertEquals(3, filtered.getInt("age"));
		assertFalse(filtered.has("extra"));
		assertFalse(util.hasErrors());
	}

	@Test
	public void missingRequiredPropertyFails() {
		JsonSchemaUtil util = new JsonSchemaUtil();
		assertNull(util.filterAndValidate(SCHEMA, "{\"age\":3}", "params", null));
		assertTrue(util.getErrors().toString(), util.getErrors().toString().contains("name"));
	}

	@Test
	public void wronglyTypedOptionalPropertyIsDroppedWithAnError() throws Exception {
		JsonSchemaUtil util = new JsonSchemaUtil();
		String result = util.filterAndValidate(SCHEMA, "{\"name\":\"Jo\",\"age\":\"trois\"}", "params", null);
		assertFalse(new JSONObject(result).has("age"));
		assertTrue(util.hasErrors());
	}

	@Test
	public void resultPayloadIsCheckedAsJson() throws Exception {
		JsonSchemaUtil util = new JsonSchemaUtil();
		JSONObjectOrArray payload = new JSONObjectOrArray(new JSONObject("{\"name\":\"Jo\",\"extra\":1}"));
		JSONObjectOrArray result = util.filterAndValidate(SCHEMA, payload, "fiche", null);
		assertTrue(result.isObject());
		assertFalse(result.ContentObject.has("extra"));
		assertNull(util.filterAndValidate(SCHEMA, new JSONObjectOrArray(new JSONObject("{}")), "fiche", null));
	}
}
