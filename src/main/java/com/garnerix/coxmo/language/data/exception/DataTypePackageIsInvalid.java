/*
 * Exception with a localized default-locale message for a data type whose parent package is
 * rejected, carrying the type and the package as its type and package parameters.
 */
package com.garnerix.coxmo.language.data.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.CoxmoPackage;

public class DataTypePackageIsInvalid
  extends CoxmoException {
 public DataTypePackageIsInvalid() {
  super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_INVALID_PARENT_PACKAGE_FOR_TYPE.getDefaultLocaleString());
 } // public DataTypePackageIsInvalid() {

 public DataTypePackageIsInvalid(DataType type, CoxmoPackage parentPackage) {
  this();

  setDataType(type);
  setParentPackage(parentPackage);
 } // public DataTypePackageIsInvalid(DataType type, CoxmoPackage parentPackage) {

 /* ----------------------------------- */
 public void setDataType(DataType type) {
  // Unlike the other exceptions here, the type object itself is stored rather than its fully
  // qualified name; because these setters are public, callers can also attach values after
  // construction.
  setSafeParameterValue("type", type);
 } // public void setDataType(DataType type) {

 public void setParentPackage(CoxmoPackage parentPackage) {
  setSafeParameterValue("package", parentPackage);
 } // public void setParentPackage(CoxmoPackage parentPackage) {
} // public class DataTypePackageIsInvalid extends CoxmoException {
