package com.garnerix.evoleon.project.services;

import com.garnerix.evoleon.project.EvoleonProject;

/*
 * Cette classe un simple service fut.
 * Les paramètres ci dessous ont été programmés dans l'optique de la création
 * d'une Gui d'appel de service (ce sera par là qu'on commencera). La
 * construction de la chaine retourné par le service devra se faire en fonction
 * des différents paramètres récupérés en fonction de l'appel. le inParameters
 * comprend la liste des paramètres professionnels comme "utilisateur","mot de passe" . 
 * Le outParameters contient la liste de paramètres techniques concernant le résultat retourné
 * par le service.
 */
public abstract class Service implements ServicePrototype {

    /**
     * Base for services. Subclasses implement callService, and ServiceFactory chooses the subclass
     * from the content type.
     */
    protected String name;
    protected String description;
    protected String inParameters;
    protected String outParameters;
    protected String contentType;

    /**
     * Arguments are stored unchecked. compare throws NullPointerException if any field of this
     * instance is null.
     */
    public Service(String name, String description, String inParameters,
            String outParameters, String contentType) {
        this.name = name;
        this.description = description;
        this.inParameters = inParameters;
        this.outParameters = outParameters;
        this.contentType = contentType;
    }

    public abstract Object callService(EvoleonProject project, ServiceSource serviceSource,
            String doid);

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getInParameters() {
        return inParameters;
    }

    public String getOutParameters() {
        return outParameters;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The setters are private, so outside this class the fields change only through direct
     * protected access.
     */
    private void setContentType(String content) {
        this.contentType = content;
    }

    private void setDescription(String description) {
        this.description = description;
    }

    private void setInParameters(String inParameters) {
        this.inParameters = inParameters;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setOutParameters(String outParameters) {
        this.outParameters = outParameters;
    }

    @Override
    public Service clone() {
        Service result = newService(this.name, this.description, this.inParameters,
                this.outParameters, this.contentType);
        result.setContentType(this.contentType);
        result.setDescription(this.description);
        result.setInParameters(this.inParameters);
        result.setName(this.name);
        result.setOutParameters(this.outParameters);
        return result;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Equality on all five strings, separate from equals, which is not overridden. A null service
     * throws NullPointerException. Null fields on the other service compare unequal.
     */
    public boolean compare(Service service) {
        return name.equals(service.getName())
                && description.equals(service.getDescription())
                && inParameters.equals(service.getInParameters())
                && outParameters.equals(service.getOutParameters())
                && contentType.equals(service.getContentType());
    }
}
