/*
 * Renders one cell of a table backed by a NamedValueList. In a single list each row is one named
 * value; in a multiple list each column is a named value and each row is an instance. For the
 * value cells (column 2 in a single list, every column in a multiple list) it builds a panel of
 * labels plus an HTML tooltip; other columns use the default label rendering. Either way it then
 * applies alternating or selected colors, wraps the result in a one-cell panel that carries the
 * tooltip, and passes that panel to NamedValueHelper.setRendererBorder for the separator lines.
 */
package com.garnerix.evoleon.common.utilities.collection.named;

import com.garnerix.evoleon.common.EvoleonGUIDesign;
import com.garnerix.evoleon.modules.modeling.type.PictureResourceNamedValueType;
import com.garnerix.evoleon.project.EvoleonProjectController;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.collection.named.NamedValue;
import com.garnerix.utilities.collection.named.NamedValueList;
import com.garnerix.utilities.collection.named.type.HTMLStringNamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueType;
import com.garnerix.utilities.collection.named.type.NamedValueTypeSourceOwner;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;

public class NamedValueCellRenderer
    extends DefaultTableCellRenderer
{

    /**
     * Pixel bounds for the picture preview in the tooltip; the preview is shrunk to fit both
     * bounds and keeps its aspect ratio.
     */
    private static final double TOOLTIP_IMAGE_MAX_HEIGHT = 300;
    private static final double TOOLTIP_IMAGE_MAX_WIDTH = 300;
    /**
     * The list the table shows. Every lookup of the cell's named value goes through it, using the
     * row and column the table gives rather than the value argument.
     */
    private NamedValueList reference;
    /**
     * Used only to find the active project's parent folder when building picture resource paths.
     */
    private EvoleonProjectController projectController;

    public NamedValueCellRenderer(NamedValueList reference, EvoleonProjectController projectController)
    {
        this.reference = reference;
        this.projectController = projectController;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Stays empty unless a value is shown, so cells without one get an empty tooltip.
        String displayValue = "";

        NamedValue namedValue;
        // In a single list the row index picks the named value directly.
        if (!reference.getIsMultiple())
        {
            namedValue = reference.getNamedValueByIndex(row);
        }
        else
        {
            // In a multiple list the column's named value supplies the name, and the row picks the
            // instance with that name. When the row has no such instance, the column's own named
            // value is shown instead.
            NamedValue attendedNamedValue = reference.getNamedValueByIndex(column);
            namedValue = reference.getNamedValueByNameInRow(attendedNamedValue.getName(), row);
            if (namedValue == null)
            {
                namedValue = attendedNamedValue;
            }
        }
        NamedValueType displayValueType = namedValue != null ? namedValue.getType() : null;

        JComponent comp;
        // True for every column in a multiple list, and only for column 2 in a single list.
        if ((!reference.getIsMultiple() && column == 2) || reference.getIsMultiple())
        {
            comp = new JPanel(new GridBagLayout());
            GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = 0;
            gc.gridy = 0;
            gc.weightx = 1.0;
            gc.weighty = 1.0;
            gc.anchor = GridBagConstraints.LINE_START;

            // A type that owns a source but has none attached shows a no-source notice, after the
            // entered value when one exists; virtual values are drawn in gray.
            if (displayValueType instanceof NamedValueTypeSourceOwner
                    && ((NamedValueTypeSourceOwner) displayValueType).getSource() == null)
            {
                if (namedValue.getValue() != null && !namedValue.getValue().equals(""))
                {
                    JLabel enteredValue = new JLabel(namedValue.getValue());
                    enteredValue.setFont(enteredValue.getFont().deriveFont(Font.PLAIN));

                    JLabel noSourceInfo = new JLabel(" Aucune source reliée");
                    noSourceInfo.setFont(enteredValue.getFont().deriveFont(Font.ITALIC));

                    comp.add(enteredValue, gc);
                    // The notice goes in the next grid cell, to the right of the value.
                    gc.gridx = 1;

                    enteredValue.setForeground(namedValue.getIsVirtual() ? EvoleonGUIDesign.GRAY : EvoleonGUIDesign.BLACK);
                    noSourceInfo.setForeground(namedValue.getIsVirtual() ? EvoleonGUIDesign.GRAY : EvoleonGUIDesign.BLACK);
                    comp.add(noSourceInfo, gc);
                }
                else // no source, no value
                {
                    JLabel noSourceInfo = new JLabel("Aucune source reliée");
                    noSourceInfo.setFont(noSourceInfo.getFont().deriveFont(Font.ITALIC));
                    noSourceInfo.setForeground(UbloGUIDesign.CARDCELL_NOSOURCE_FOREGROUND_COLOR);

                    comp.add(noSourceInfo, gc);
                }

            }
            else // source here or not needed at all
            {
                if (namedValue.getValue() != null && !namedValue.getValue().isEmpty())
                {
                    // Default tooltip; the picture and HTML branches below replace it.
                    displayValue = "<html><body><p><b>Valeur : </b>" + namedValue.getValue() + "</p></body></html>";

                    JLabel enteredValue;
                    // HTML values get the editor's shared style so the cell matches the editor.
                    // They are aligned top-leading because they can span several lines.
                    if (displayValueType == HTMLStringNamedValueType.getInstance())
                    {

                        enteredValue = new JLabel("<html>" + TypedValueCellEditor.HTML_STYLE
                                + displayValueType.getDisplayValueOf(namedValue.getValue()) + "<html>");
                        enteredValue.setVerticalAlignment(SwingConstants.TOP);
                        enteredValue.setHorizontalAlignment(SwingConstants.LEADING);
                    }
                    else
                    {
                        enteredValue = new JLabel(displayValueType.getDisplayValueOf(namedValue.getValue()));
                    }
                    if (displayValueType == PictureResourceNamedValueType.getInstance())
                    {
                        String projectParentDir = projectController
                                .getProjectEditionContextCollection()
                                .getActiveProjectEditionContext()
                                .getProject()
                                .getProjectParentPhysicalResourceIdentifier();
                        // A parent identifier starting with "Native" has its "Native:" prefix
                        // removed so the rest can serve as a folder path. The stored value is then
                        // appended to it directly.
                        if (projectParentDir.startsWith("Native"))
                        {
                            projectParentDir = projectParentDir.replace("Native:", "").trim();
                        }

                        String picturePath = projectParentDir + namedValue.getValue();

                        // Image.getHeight and getWidth return -1 while the dimensions are not yet
                        // known; in that case the not-found message is shown instead of a preview.
                        Image img = Toolkit.getDefaultToolkit().getImage(picturePath);
                        String pictureHTMLPreview;
                        double imageHeight = img.getHeight(null);
                        double imageWidth = img.getWidth(null);
                        if (imageHeight != -1 && imageWidth != -1)
                        {
                            // just fit to the biggest dimension
                            double previewHeight = imageHeight;
                            double previewWidth = imageWidth;
                            double maxHeight = TOOLTIP_IMAGE_MAX_HEIGHT;
                            double maxWidth = TOOLTIP_IMAGE_MAX_WIDTH;
                            // Height is fitted first, then width is checked and, if needed, both
                            // are recomputed from the original size. For example, a 900 wide by
                            // 400 high image becomes 675 by 300 after the first step, then 300 by
                            // 133 after the second.
                            if (previewHeight > maxHeight)
                            {
                                double r = imageHeight / maxHeight;
                                previewHeight = imageHeight / r;
                                previewWidth = imageWidth / r;
                            }
                            if (previewWidth > maxWidth)
                            {
                                double r = imageWidth / maxWidth;
                                previewWidth = imageWidth / r;
                                previewHeight = imageHeight / r;
                            }
                            // and then show at this new dimension
                            pictureHTMLPreview = "<img " + "height = \"" + (int) previewHeight + "\" " + "width = \""
                                    + (int) previewWidth + "\" " + "alt = \"Aucun aperçu disponible\" " + "src=\"file:///"
                                    + picturePath + "\">";

                        }
                        else
                        {
                            pictureHTMLPreview = "<i>Ressource introuvable dans le projet</i>";
                        }

                        // Tooltip table that shows the raw value next to the preview or the
                        // not-found message.
                        displayValue = "<html><body><table><tr>"
                                + "<td valign=\"top\">"
                                + "<b>Valeur :</b>"
                                + "</td>"
                                + "<td valign=\"top\">"
                                + namedValue.getValue()
                                + "</td>"
                                + "</tr>"
                                + "<tr>"
                                + "<td valign=\"top\">"
                                + "<b>Aperçu :</b>"
                                + "<td valign=\"top\">"
                                + pictureHTMLPreview
                                + "</td>"
                                + "</tr>"
                                + "</table>"
                                + "</body>"
                                + "</html>";
                    }
                    // HTML values show their markup rendered in the tooltip, unless the value is
                    // blank once paragraph tags are removed. For example, "<p> </p>" gives no
                    // tooltip.
                    if (displayValueType == HTMLStringNamedValueType.getInstance())
                    {
                        String htmlValue = namedValue.getValue();
                        if (!htmlValue.replace("<p>", "").replace("</p>", "").trim().isEmpty())
                        {
                            displayValue = "<html><body><table><tr>"
                                    + "<td valign=\"top\">"
                                    + "<b>Aperçu :</b>"
                                    + "</td>"
                                    + "<td valign=\"top\">"
                                    + htmlValue
                                    + "</td>"
                                    + "</tr>"
                                    + "</table>"
                                    + "</body>"
                                    + "</html>";
                        }
                        else
                        {
                            displayValue = "";
                        }

                    }
                    // Fill and a top-left anchor let multi-line content take the whole cell.
                    gc.fill = GridBagConstraints.BOTH;
                    gc.anchor = GridBagConstraints.FIRST_LINE_START;

                    enteredValue.setFont(enteredValue.getFont().deriveFont(Font.PLAIN));

                    enteredValue.setForeground(UbloGUIDesign.CARDCELL_FOREGROUND_COLOR);
                    comp.add(enteredValue, gc);

                }
            }
        }
        else
        {
            comp = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        }
        // Unselected cells alternate between two background colors by row parity, with a matching
        // line border plus 2 pixels of left padding. Selected cells use the selection color for
        // both the background and the border.
        if (!isSelected)
        {
            comp.setForeground(UbloGUIDesign.CARDCELL_PROTOTYPEANDUNIQUE_TYPEANDNAMECOLUMN_FOREGROUND_COLOR);
            comp.setBorder(new BorderUIResource(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(
                    (row % 2 == 0) ? UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_FIRST_COLOR
                    : UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_SECOND_COLOR),
                    BorderFactory.createEmptyBorder(0, 2, 0, 0))));

            comp.setBackground(
                    (row % 2 == 0) ? UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_FIRST_COLOR
                    : UbloGUIDesign.CARDCELL_ALTERNATIVE_BACKGROUND_SECOND_COLOR);
        }
        else
        {
            comp.setBackground(UbloGUIDesign.CARDCELL_SELECTED_LINE_BACKGROUND_COLOR);
            comp.setBorder(new BorderUIResource(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(UbloGUIDesign.CARDCELL_SELECTED_LINE_BACKGROUND_COLOR),
                    BorderFactory.createEmptyBorder(0, 2, 0, 0))));

        }
        // The one-cell GridLayout panel stretches the content to the cell and carries the tooltip
        // and separator border, so these apply to the default-rendered columns as well.
        JPanel jp = new JPanel(new GridLayout(1, 1));
        jp.add(comp);
        jp.setToolTipText(displayValue);

        NamedValueHelper.setRendererBorder(jp, row, column, reference.getIsMultiple());
        return jp;
    }
}
