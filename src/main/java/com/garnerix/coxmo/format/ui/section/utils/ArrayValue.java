/*
 * Pairs a multi-dimensional coordinate with the value symbol held at that array position.
 */
package com.garnerix.coxmo.format.ui.section.utils;

import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;

public class ArrayValue
{
    public MultiDimensionalCoordinate coordinate;
    public ValueSymbol value;
}
