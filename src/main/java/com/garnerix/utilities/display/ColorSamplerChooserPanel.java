/*
 * Samples screen colours for a JColorChooser tab. Pressing on the label shows a dropper cursor on
 * this panel's window and on the glass pane of the main application window. Each drag event then
 * uses a Robot to capture an 11x11 block of screen pixels around the pointer. It shows that block
 * magnified sixteen times, with the centre pixel framed, and puts that pixel's colour in the
 * selection model. Release restores the cursors and the default text. Nothing is sampled while the
 * pointer is over the label itself.
 */
package com.garnerix.utilities.display;

import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.execution.Application;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.colorchooser.ColorSelectionModel;

/**
 * Chooser de couleur permetant l'échantillonage de couleur à l'écran.
 * Pour utiliser ce composant de manière basique, il suffit de l'initialiser et de le passer en paramétre
 * à JColorChooser.JColorChooser(AbstractColorChooserPanel).
 *
 */
public class ColorSamplerChooserPanel extends AbstractColorChooserPanel {
    /**
     * Curseur d'échantillonnage.
     */
    private static Cursor samplerCursor;

    /**
     * Le rayon de capturage des pixels autour du pointeur.
     */
    private final static int MAGNIFIER_RADIUS = 5;

    /**
     * Le nombre de pixel capturé (cumul des pixels autours du curseur et de celui du curseur).
     */
    private final static int MAGNIFIER_SIZE = MAGNIFIER_RADIUS * 2 + 1;

    /**
     * Le facteur d'agrandisement du zoom.
     */
    private final static int MAGNIFYING_FACTOR = 16;

    /**
     * Le texte affiché lorsqu'aucun échantillonnage n'est en cours.
     */
    private String labelDefaultText = "<html><body><center>Cliquer ici et glisser au dessus de la zone à échantillonner</center></body></html>";


    /**
     * Le label servant à la visualisation de l'échantillonage.
     */
    private JLabel displayLabel = new JLabel();

    /**
     * Le robot servant à échantillonner une couleur.
     */
    private Robot robot;

    /**
     * Construit et retourne un curseur personnalisé.
     *
     * @return le curseur personnalisé servant à l'échantillonnage.
     */
    private static Cursor getSamplerCursor(){
        // The cursor is static and built lazily, so every panel shares one instance; the Point is
        // the hotspot inside the image.
        if(samplerCursor==null){
            String samplerCursorRessource="com/garnerix/utilities/display/colorSampler.gif";
            samplerCursor=Toolkit.getDefaultToolkit().createCustomCursor(
                    new ImageLoader.ClassLoaderResource(ColorSamplerChooserPanel.class.getClassLoader())
                            .load(samplerCursorRessource).getImage(),
                    new Point(9, 22), "Dropper");
        }
        return samplerCursor;
    }

    public ColorSamplerChooserPanel(){
        displayLabel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        // 11 pixels times 16 gives a fixed 176x176 label, exactly the size of the magnified image
        // drawn in updateColorSampling.
        Dimension baseDimension=new Dimension(MAGNIFIER_SIZE * MAGNIFYING_FACTOR, MAGNIFIER_SIZE * MAGNIFYING_FACTOR);
        displayLabel.setPreferredSize(baseDimension);
        displayLabel.setMaximumSize(baseDimension);
        displayLabel.setMinimumSize(baseDimension);

        displayLabel.addMouseMotionListener(new MouseMotionAdapter(){
            public void mouseDragged(MouseEvent evt){
                updateColorSampling(evt);
            }
        });

        displayLabel.addMouseListener(new MouseAdapter(){
            public void mousePressed(MouseEvent evt){
                startColorSampling();
                updateColorSampling(evt);
            }
            public void mouseReleased(MouseEvent evt){
                updateColorSampling(evt);
                endColorSampling();
            }
        });

        // If the Robot cannot be created, robot stays null and the default text becomes the
        // failure message, so later drags only clear the label.
        try{
            robot=new Robot();
        }catch (AWTException e){
            labelDefaultText= "Echec d'initialisation, capture impossible";
        }
        clearLabel();
    }

    protected void updateColorSampling(MouseEvent evt){
        int x = evt.getX();
        int y = evt.getY();
        // Sans robot aucune capture n'est possible.
        if (displayLabel.contains(x, y) || robot == null) {
            clearLabel();
        } else {
            Point point = new Point(x, y);
            // The Robot works in screen coordinates, while the mouse event gives coordinates
            // relative to the label.
            SwingUtilities.convertPointToScreen(point, displayLabel);
            int screenX = point.x;
            int screenY = point.y;
            // The rectangle is centred on the pointer: at screen (100, 50) it covers x 95 to 105
            // and y 45 to 55.
            BufferedImage bImg = robot.createScreenCapture(new Rectangle(screenX - MAGNIFIER_RADIUS, screenY - MAGNIFIER_RADIUS, MAGNIFIER_SIZE, MAGNIFIER_SIZE));
            BufferedImage magnImg = new BufferedImage(MAGNIFIER_SIZE * MAGNIFYING_FACTOR, MAGNIFIER_SIZE * MAGNIFYING_FACTOR, bImg.getType());
            Graphics g = magnImg.getGraphics();
            // Agrandissement des pixels capturés.
            g.drawImage(bImg, 0, 0, MAGNIFIER_SIZE * MAGNIFYING_FACTOR, MAGNIFIER_SIZE * MAGNIFYING_FACTOR, new NullImageObserver());
            g.setColor(Color.BLACK);
            // Affichage du curseur au centre de l'image capturée permettant de voir exactement le pixel échantillonné.
            int center = MAGNIFIER_RADIUS * MAGNIFYING_FACTOR;
            // With centre = 5 * 16 = 80, the 16-pixel square starting at (80, 80) frames magnified
            // pixel index 5, the one under the pointer.
            g.drawRect(center, center, MAGNIFYING_FACTOR, MAGNIFYING_FACTOR);
            displayLabel.setIcon(new ImageIcon(magnImg));
            displayLabel.setText(null);
            // Sampled color
            Color color = robot.getPixelColor(screenX, screenY);
            // Setting the colour on the shared selection model is what updates the rest of the
            // JColorChooser on each drag step.
            ColorSelectionModel selModel = getColorSelectionModel();
            selModel.setSelectedColor(color);
        }
    }

    /**
     * The glass pane is made visible so the dropper cursor covers the whole main window; the
     * panel's own window gets the same cursor.
     */
    protected void startColorSampling(){
        Window applicationWindow = Application.getUniqueApplication().getMainWindow();
        if(applicationWindow!=null){
            Component glassPane = ComponentHelper.findGlassPane(applicationWindow);
            glassPane.setVisible(true);
            glassPane.setCursor(getSamplerCursor());
        }
        SwingUtilities.getWindowAncestor(this).setCursor(getSamplerCursor());
    }

    /**
     * This undoes startColorSampling; a null cursor makes each component fall back to its parent's
     * cursor.
     */
    protected void endColorSampling(){
        clearLabel();
        Window applicationWindow = Application.getUniqueApplication().getMainWindow();
        if(applicationWindow!=null){
            Component glassPane = ComponentHelper.findGlassPane(applicationWindow);
            glassPane.setVisible(false);
            glassPane.setCursor(null);
        }
        SwingUtilities.getWindowAncestor(this).setCursor(null);
    }

    /**
     * Called from the constructor after the Robot attempt, so the failure message is shown from
     * the start.
     */
    protected void clearLabel(){
        displayLabel.setIcon(null);
        displayLabel.setText(labelDefaultText);
    }

    /**
     * JColorChooser uses this name as the tab title.
     */
    public String getDisplayName(){
        return "Pipette";
    }

    /**
     * Left empty because the panel has no controls that mirror the current colour; the label
     * changes only while dragging.
     */
    public void updateChooser(){
    }

    /**
     * Weights of 1 give the spare space to the cell, so the fixed-size label stays centred in the
     * panel.
     */
    public void buildChooser(){
        setLayout(new GridBagLayout());
        GridBagConstraints cst = new GridBagConstraints();
        cst.weightx = 1;
        cst.weighty = 1;
        add(displayLabel, cst);
    }

    public Font getFont() {
        return null;
    }

    public Icon getSmallDisplayIcon() {
        return null;
    }

    public Icon getLargeDisplayIcon() {
        return null;
    }
}
