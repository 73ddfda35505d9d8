/*
 * Exception with a localized default-locale message for a symbol given an unacceptable data type,
 * carrying the symbol object and the type's fully qualified name as its symbol and type
 * parameters.
 */
package com.garnerix.coxmo.language.data.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.data.Symbol;

public class SymbolDataTypeIsInvalid
  extends CoxmoException {
 public SymbolDataTypeIsInvalid() {
  super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_INVALID_DATATYPE_FOR_SYMBOL.getDefaultLocaleString());
 } // public SymbolDataTypeIsInvalid() {

 public SymbolDataTypeIsInvalid(Symbol symbol, DataType datatype) {
  this();

  setSymbol(symbol);
  setType(datatype);
 } // public SymbolDataTypeIsInvalid(Symbol symbol, DataType datatype) {

 /* ---------------------- */ 
 public void setSymbol(Symbol symbol) {
  setSafeParameterValue("symbol", symbol);
 } // public void setSymbol(Symbol symbol) {

 public void setType(DataType datatype) {
  // Only the type is reduced to its name; a null type is stored as null instead of being
  // dereferenced.
  if (datatype != null)
   setSafeParameterValue("type", datatype.getFullyQualifiedName());
  else
   setSafeParameterValue("type", datatype);
 } // public void setType(DataType datatype) {
} // public class SymbolDataTypeIsInvalid extends CoxmoException {
