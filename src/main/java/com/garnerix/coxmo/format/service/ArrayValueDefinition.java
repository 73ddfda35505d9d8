/*
 * A package-private holder that pairs one array cell's coordinate with its ArrayConstruction. One
 * is created for each non-null cell when array values are written.
 */
package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.language.service.ArrayConstruction;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;

class ArrayValueDefinition {

	MultiDimensionalCoordinate coordinate;
	ArrayConstruction arrayConstruction;
	
}
