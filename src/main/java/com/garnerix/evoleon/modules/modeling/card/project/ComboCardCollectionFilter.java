package com.garnerix.evoleon.modules.modeling.card.project;

import com.garnerix.evoleon.modules.modeling.type.RefListNamedValueType;
import com.garnerix.evoleon.project.EvoleonProject;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;
import com.garnerix.evoleon.project.resource.ProjectResource;
import com.garnerix.evoleon.project.resource.ProjectResourceCollectionFilter;

public class ComboCardCollectionFilter extends ProjectResourceCollectionFilter {

    private EvoleonProject project;

    public ComboCardCollectionFilter(EvoleonProject project) {
        this.project=project;
    }

    /**
     * Vérifie qu'une ressource projet est acceptée par le filtre
     * La ressource projet peut l'être si c'est un dossier
     * ou si son contenu physique est un fichier de fiche pouvant être utilisé comme Combo
     * @param projectResource Ressource à vérifier
     * @return <code>true</code> si la ressource est acceptée, <code>false</code> sinon
     */
    @Override
    public boolean checkProjectResourceAcceptance(ProjectResource projectResource) {
        ProjectPhysicalResource physicalResource=projectResource.getPhysicalResource();
        // Here && binds tighter than ||. Directories are always accepted, and a card file is
        // accepted only when checkCardValidity approves it for this project. The instanceof test
        // runs first, so the cast cannot fail.
        return ((physicalResource instanceof ProjectDirectoryResource) ||
                (physicalResource instanceof CardProjectFile) && RefListNamedValueType.checkCardValidity(project,(CardProjectFile)physicalResource));
    }
}
