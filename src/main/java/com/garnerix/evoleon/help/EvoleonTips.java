package com.garnerix.evoleon.help;

import java.util.ArrayList;

/**
 *  Ensemble d'astuces pour Evoleon.
 */
public class EvoleonTips {

    /** Astuces sous forme de chaînes HTML. */
    private ArrayList tips;

    /**
     *  Constructeur.
     */
    public EvoleonTips() {
        tips = new ArrayList();
    }

    /**
     *  Renvoie l'astuce selon son index.
     *  
     *  @param index Index.
     *  
     *  @return Astuce.
     */
    public String getTipByIndex(int index) {
        // The index must be in [0, getTipCount()), or ArrayList.get throws
        // IndexOutOfBoundsException. The cast holds because addTip only stores Strings.
        return (String)tips.get(index);
    }

    /**
     *  Renvoie le nombre d'astuces.
     *  
     *  @return Nombre d'astuces.
     */
    public int getTipCount() {
        return tips.size();
    }

    /**
     *  Ajoute une astuce.
     *  
     *  @param tip Astuce.
     */
    public void addTip(String tip) {
        // Insertion order is kept. The new tip's index equals the count before the call.
        tips.add(tip);
    }


}
