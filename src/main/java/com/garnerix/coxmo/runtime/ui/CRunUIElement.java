/*
 * Contract for runtime UI elements that paint themselves onto an AWT graphics context.
 */
package com.garnerix.coxmo.runtime.ui;

import java.awt.Graphics;

public interface CRunUIElement
{
    public void draw(Graphics g);
}
