/*
 * Three shared constants carry the factors 1, 0 and -1, and each apply method multiplies its
 * argument by that factor. The constructor is private, so these three are the only instances and
 * comparing signs with == is reliable.
 */
package com.garnerix.utilities.math.geometry;

/**
 * Signe algébrique d'une grandeur : positif, neutre ou négatif.
 */
public class Sign {
    
    private int intValue;
    
    public static final Sign POSITIVE = new Sign(1);
    public static final Sign NEUTRAL = new Sign(0);
    public static final Sign NEGATIVE = new Sign(-1);
    
    private Sign(int intValue) {
        this.intValue = intValue;
    }
    
    public int getIntValue() {
        return this.intValue;
    }
    
    public double getDoubleValue() {
        return intValue;
    }
    
    public float getFloatValue() {
        return intValue;
    }
    
    /**
     * Example: NEGATIVE.applyToInt(7) gives -7, and NEUTRAL gives 0 for any value.
     */
    public int applyToInt(int value) {
        return this.getIntValue() * value; 
    }
    
    public double applyToDouble(double value) {
        return this.getDoubleValue() * value; 
    }
    
    public float applyToFloat(float value) {
        return this.getFloatValue() * value; 
    }

}
