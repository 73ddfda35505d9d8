package com.garnerix.utilities.mutation;

/**
 * Cette interface décrit tout les objets servant à décrire les changements apportés à un Mutable.
 * Elle ne contient en soi pas de méthodes ni d'attributs, sa seule fonction étant de permettre aux différents mutables de définir des MutationDescriptor propres à chacun d'eux.
 */
public interface MutationDescriptor {
	
}
