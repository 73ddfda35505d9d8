/*
 * Exception with a localized default-locale message for a rejected data type name, carrying that
 * name under the name parameter.
 */
package com.garnerix.coxmo.language.data.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;

public class DataTypeInvalidName
  extends CoxmoException {
 public DataTypeInvalidName() {
  super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_INVALID_DATATYPE_NAME.getDefaultLocaleString());
 } // public DataTypeInvalidName() {

 public DataTypeInvalidName(String dataTypeName) {
  // Sets the message through the no-argument constructor before the name is recorded.
  this();

  setDataTypeName(dataTypeName);
 } // public DataTypeInvalidName(String dataTypeName) {

 /* ----------------------------------- */
 protected void setDataTypeName(String dataTypeName) {
  setSafeParameterValue("name", dataTypeName);
 } // protected void setDataTypeName(String dataTypeName) {
} // public class DataTypeInvalidName extends CoxmoException {
