/*
 * Renders a full XML document in three parts. First comes a UTF-8 declaration. Then a DOCTYPE
 * names the first child tag, adds optional public or system identifiers, and holds an internal
 * subset of parameter-entity declarations. Each child element follows.
 */
package com.garnerix.utilities.xml;

import java.util.ArrayList;

/**
 * An XML document writer. It contains an XML document type driving the XML content.
 * 
 */
public class XMLDocumentWriter extends XMLCompoundElementWriter {

    private XMLEntityInfo documentTypeInfo = null;

    /**
     * The constructor adds the XHTML Latin 1 info, so this list is never empty and the internal
     * subset is always written.
     */
    private ArrayList additionalEntityInfoList = new ArrayList();

    public XMLDocumentWriter() {

        super();

        // To provide XHTML resolving by default:

        addAdditionalEntityInfo(XHTMLLat1Resolver.XHTML_LAT1_ENTITY_INFO);
    }

    public void setDocumentTypeInfo(XMLEntityInfo a_documentTypeInfo) {

        documentTypeInfo = a_documentTypeInfo;
    }

    public void addAdditionalEntityInfo(XMLEntityInfo a_entityInfo) {

        additionalEntityInfoList.add(a_entityInfo);
    }

    @Override
    public String getAsString(String a_linePrefix, int a_indentationLevel) {

        StringBuffer str = new StringBuffer();

        // XML header
        str.append("<?xml version='1.0' encoding='utf-8'?>\n\n");

        // Document type
        str.append("<!DOCTYPE ");
        str.append(findRootTagName());
        str.append(" ");
        // Empty when no document type info was set, or when that info has a public id but no
        // system id.
        str.append(convertEntityInfoIntoIdentifier(documentTypeInfo));

        if (additionalEntityInfoList.size() > 0) {

            str.append(" [\n");

            for (int index = 0; index < additionalEntityInfoList.size(); index++) {

                // Each declared parameter entity is referenced at once, which pulls the external
                // entity's declarations into the DTD. For the XHTML Latin 1 info this yields
                // <!ENTITY % xhtml-lat1 PUBLIC "-//W3C//ENTITIES Latin 1 for XHTML//EN"
                // "xhtml-lat1.ent"> followed by %xhtml-lat1; on the next line.
                str.append(convertEntityInfoIntoDeclaration((XMLEntityInfo) additionalEntityInfoList.get(index)));

            }

            str.append("]");
        }

        str.append(">\n\n");

        // Document content
        for (int elementIndex = 0; elementIndex < subElementList.size(); elementIndex++) {

            XMLElementWriter element = subElementList.get(elementIndex);
            // Children are always rendered at indentation level 0; a_indentationLevel is not used.
            str.append(element.getAsString(a_linePrefix, 0));
        }

        return str.toString();

    }

    private String convertEntityInfoIntoDeclaration(XMLEntityInfo a_entityInfo) {

        StringBuffer str = new StringBuffer();

        str.append("<!ENTITY % ").append(a_entityInfo.getName()).append(" ").append(
                convertEntityInfoIntoIdentifier(a_entityInfo)).append(">\n");
        str.append("%").append(a_entityInfo.getName()).append(";\n");

        return str.toString();

    }

    private String convertEntityInfoIntoIdentifier(XMLEntityInfo a_entityInfo) {

        StringBuffer str = new StringBuffer();

        if (a_entityInfo == null) {

            return "";
        } else {

            if (a_entityInfo.isPublic()) {

                str
                        .append("PUBLIC \"")
                        .append(a_entityInfo.getPublicIdentifier())
                        .append("\" \"")
                        .append(a_entityInfo.getSystemIdentifier())
                        .append("\"");
            } else if (a_entityInfo.isSystem()) {

                str.append("SYSTEM \"").append(a_entityInfo.getSystemIdentifier()).append("\"");

            }
        }

        return str.toString();

    }

    /**
     * Ask the first subelement actually define the nameo of the XML document root.
     * 
     * @return String
     */
    private String findRootTagName() {

        // Reads the tag field of the first child when it is a tag writer; in every other case null
        // is returned.
        if (subElementList.size() >= 1
                && subElementList.get(0) instanceof XMLTagWriter) {

            return ((XMLTagWriter) subElementList.get(0)).tag;
        }

        return null;
    }

}
