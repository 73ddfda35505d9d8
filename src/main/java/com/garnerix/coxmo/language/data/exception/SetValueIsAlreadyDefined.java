package com.garnerix.coxmo.language.data.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;

/**
 * Raised when a value is added to a set that already contains it. The message names both the value
 * and the set.
 */
public class SetValueIsAlreadyDefined
  extends CoxmoException {
 public SetValueIsAlreadyDefined() {
  super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_SET_VALUE_ALREADY_EXISTS.getDefaultLocaleString());
 } // public SetValueIsAlreadyDefined() {

 public SetValueIsAlreadyDefined(String value, String setName) {
  this();

  // Both parameters are set even when null, so the message template always receives them.
  setValue(value);
  setSetName(setName);
 } // public SetValueIsAlreadyDefined(String value, String setName) {

 /* ------------------ */ 
 protected void setValue(String value) {
  setSafeParameterValue("value", value);
 } // protected void setValue(String value) {

 protected void setSetName(String setName) {
  setSafeParameterValue("set", setName);
 } // protected void setSetName(String setName) {
} // public class SetValueIsAlreadyDefined extends CoxmoException {
