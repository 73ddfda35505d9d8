package com.garnerix.coxmo.language.data;

public abstract class Symbol
  extends TypedEntity {
 public Symbol(DataType usedType) {
  super(usedType);
 } // public Symbol(DataType usedType) {

 @Override
 public String toString() {
  // Gives the class name followed by the type in brackets. It throws NullPointerException when the
  // data type is null.
  return getClass().getName() + "[" + getDataType().toString() + "]";
 } // public String toString() {

} // public abstract class Symbol {
