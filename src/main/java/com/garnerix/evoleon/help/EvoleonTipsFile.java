package com.garnerix.evoleon.help;

import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.file.EvoleonXMLFile;
import com.garnerix.evoleon.format.help.EvoleonTipsFormat;
import com.garnerix.utilities.xml.XMLFormatConverter;

/**
 *  Fichier contenant un ensemble d'astuces.
 */
public class EvoleonTipsFile extends EvoleonXMLFile {

    /** Extension standard du format. */
    public static final String FILE_EXTENSION = "xml";

    /** Description pour l'extension. */
    public static final String FILE_DESCRIPTION = "Fichier d'astuces Evoleon";

    /**
     *  Constructeur.
     *  
     *  @param controller Controlleur de fichiers.
     */
    public EvoleonTipsFile(EvoleonFileController controller) {
        // The controller may be null, as the help controller passes it.
        super(controller);
    }

    /**
     *  Crée le formatteur.
     */
    protected XMLFormatConverter createWrappedFormatConverter() {
        // getEvoleonTips casts getContent() to EvoleonTips, so the object this converter produces
        // must be of that type.
        return new EvoleonTipsFormat();
    }

    /**
     *  Renvoie le contenu sous forme d'astuces.
     *  
     *  @return Astuces.
     */
    public EvoleonTips getEvoleonTips() {
        return (EvoleonTips)getContent();
    }

    /**
     *  Renvoie l'extension standard du fichier. 
     *    
     *  @return  Extension standard (sans le point). 
     */
    public String getPredefinedStandardFileExtension() {
        // The extension is given without the leading dot.
        return FILE_EXTENSION;
    }

    /**
     *  Renvoie la description pour l'extension dans la boîte de dialogue de sélection
     *  de fichier.
     *  
     *  @return Description. 
     */
    public String getPredefinedStandardFileExtensionDescription() {
        return FILE_DESCRIPTION;
    }

}
