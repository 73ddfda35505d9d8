package com.garnerix.evoleon.modules.modeling.modelchecking;

import com.garnerix.evoleon.project.resource.ProjectPhysicalResource;

/**
 * Structure de données représentant une erreur lors d'une vérification de modèle.
 *
 */
public class ModelCheckingInfo
{
    /** La ressource dans laquelle l'erreur est survenue. */
    private ProjectPhysicalResource _checkedResource;

    /** L'élément du modèle concerné par l'erreur de vérification. */
    private Object _checkedElement;

    /** Descriptif de l'erreur qui est survenue. */
    private String _checkingMessage;

    /**
     * Constructeur.
     *
     * @param p_checkedResource la ressource qui a posé un problème.
     * @param p_checkedElement l'élément en question.
     * @param p_checkingMessage le descriptif du problème.
     */
    public ModelCheckingInfo(
        ProjectPhysicalResource p_checkedResource,
        Object p_checkedElement,
        String p_checkingMessage)
    {
        // No argument is checked here, but getDisplayString later requires a non-null resource.
        _checkedResource = p_checkedResource;
        _checkedElement = p_checkedElement;
        _checkingMessage = p_checkingMessage;
    }

    /**
     * Retourne la ressource qui a posé un problème.
     *
     * @return la ressource qui a posé un problème.
     */
    public ProjectPhysicalResource getCheckedResource()
    {
        return _checkedResource;
    }

    /**
     * Retourne l'élément de la ressource qui a posé problème.
     *
     * @return l'élément de la ressource qui a posé problème.
     */
    public Object getCheckedElement()
    {
        return _checkedElement;
    }

    /**
     * Retourne le descriptif de l'erreur rencontrée.
     *
     * @return le descriptif de l'erreur rencontrée.
     */
    public String getCheckingMessage()
    {
        return _checkingMessage;
    }

    /**
     * Retourne la version HTML préformatée du texte représentant une erreur.
     *
     * @return la version HTML préformatée du texte représentant une erreur.
     */
    public String getDisplayString()
    {
        // The text is HTML because the result list renders each cell as HTML. The message is
        // inserted as is, so any markup in it is rendered rather than shown literally. The
        // resource identifier appears in quotes on a second row. A null resource throws
        // NullPointerException here.
        return "<HTML><head></head><BODY>" +
        "<table>" +
        "<tr>" +
        "<td valign=\"top\" NOWRAP>" +
        "<font face=\"Tahoma, Arial\" size=\"3\">" +
        "<b>Message : " +
        "</b>" +
        "</font>" +
        "</td>" +
        "<td valign=\"top\">" +
        "<font face=\"Tahoma, Arial\" size=\"3\">" +
        getCheckingMessage() +
        "</font>" +
        "</td>" +
        "</tr>" +
        "<tr>" +
        "<td valign=\"top\" NOWRAP>" +
        "<font face=\"Tahoma, Arial\" size=\"3\">" +
        "<i>" +
        "<b>Ressource : " +
        "</b>" +
        "</i>" +
        "</font>" +
        "</td>" +
        "<td valign=\"top\">" +
        "<font face=\"Tahoma, Arial\" size=\"3\">" +
        "<i>" +
        "\"" +
        getCheckedResource().getResourceIdentifier() +
        "\"" +
        "</i>" +
        "</font>" +
        "</td>" +
        "</tr>" +
        "</table>" +
        "</BODY></HTML>";
    }
}
