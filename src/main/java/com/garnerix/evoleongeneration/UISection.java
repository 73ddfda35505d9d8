package com.garnerix.evoleongeneration;

import java.awt.Container;

public abstract class UISection {
    
    public abstract void activate(Container targetSectionContainer);
    
    public abstract Container getParentTargetAndRemove();
    
    protected UISection getThis() {
        return this;
    }
    
}
