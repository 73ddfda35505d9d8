package com.garnerix.ublo.lnf;

import com.garnerix.utilities.display.DisplayHelper;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.JButton;

public class UbloArrowButton extends JButton {

    static protected final int ARROW_LENGTH = 8;
    static protected final int ARROW_BASE = 6;

    public UbloArrowButton() {

    }

    public void paintComponent(Graphics gs) {
        super.paintComponent(gs);

        int w = (int) this.getSize().getWidth();
        int h = (int) this.getSize().getHeight();

        int y = h / 2 - (ARROW_BASE / 2);
        int x = w - (h / 2);

        Graphics2D g = (Graphics2D) gs;
        DisplayHelper.setHighQuality(g);

        g.setColor(UbloGUIDesign.ARROWBUTTON_COLOR);

        Polygon p = new Polygon();
        p.addPoint(x - ARROW_LENGTH / 2, y);
        p.addPoint(x + ARROW_LENGTH / 2, y);
        p.addPoint(x, y + ARROW_BASE);

        g.fillPolygon(p);

        DisplayHelper.setDefaultQuality(g);
    }

}
