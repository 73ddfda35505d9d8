/*
 * Exception built on a localized default-locale message that, when constructed with an array type,
 * carries that type as its array parameter.
 */
package com.garnerix.coxmo.language.data.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.ArrayType;

public class ArrayTypeChangeIsNotSupported
  extends CoxmoException {
 public ArrayTypeChangeIsNotSupported() {
  super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_ARRAY_NAME_OR_PACKAGE_MODIFICATION.getDefaultLocaleString());
 } // public ArrayTypeChangeIsNotSupported() {

 public ArrayTypeChangeIsNotSupported(ArrayType arrayType) {
  // Sets the message through the no-argument constructor before the parameter is attached.
  this();

  setArrayType(arrayType);
 } // public ArrayTypeChangeIsNotSupported(ArrayType arrayType) {

 /* ----------------------- */ 
 public void setArrayType(ArrayType arrayType) {
  setSafeParameterValue("array", arrayType);
 } // public void setArrayType(ArrayType arrayType) {
} // public class ArrayTypeChangeIsNotSupported extends CoxmoException {
