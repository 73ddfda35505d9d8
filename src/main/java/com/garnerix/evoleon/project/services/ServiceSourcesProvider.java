/*
 * Keeps the project's service sources in a map keyed by source name, with duplicate and unnamed
 * sources refused on insertion. Sources are looked up, listed or removed by their name as it
 * stands at the time of the call.
 */
package com.garnerix.evoleon.project.services;

import java.util.Collection;
import java.util.HashMap;

/**
 * ServiceSourcesProvider.java
 * 
 * Cette classe gÃ¨re la liste des sources de services disponibles pour le 
 * projet.
 * 
 */

 public class ServiceSourcesProvider {
    private HashMap<String,ServiceSource> serviceSources;
    
    public ServiceSourcesProvider() {
        this.serviceSources = new HashMap<String,ServiceSource>();
    }
    
    /**
     * Accepts only a non-null source with a non-empty name that is not already present. An
     * existing source under the same name is never replaced.
     */
    public boolean addServiceSource(ServiceSource serviceSource) {
        if(serviceSource != null && serviceSource.getName() != null && !serviceSource.getName().equals("")) {
            if(!this.serviceSources.containsKey(serviceSource.getName())) {
                this.serviceSources.put(serviceSource.getName(), serviceSource);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns true for any source with a non-null name, even when no source under that name was
     * stored.
     */
    public boolean removeServiceSource(ServiceSource serviceSource) {
        if(serviceSource != null && serviceSource.getName() != null) {
            this.serviceSources.remove(serviceSource.getName());
            return true;
        }
        return false;
    }
    
    public void removeAllServiceSources() {
        this.serviceSources = new HashMap<String,ServiceSource>();
    }
    
    /**
     * A live view of the map's values. It is cut off from later changes once
     * removeAllServiceSources installs a new map.
     */
    public Collection<ServiceSource> getServiceSources() {
        return this.serviceSources.values();
    }
    
    public ServiceSource getServiceSourceByName(String name) {
        return this.serviceSources.get(name);
    }

    @Override
    public ServiceSourcesProvider clone() {
        ServiceSourcesProvider clone = new ServiceSourcesProvider();
        clone.serviceSources = (HashMap<String,ServiceSource>)this.serviceSources.clone();
        return clone;
    }
}
