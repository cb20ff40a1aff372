/*
 * Blocks a window while background work runs: execute(Color, ...) saves the root pane's glass
 * pane, puts a label with the message and icon over the window, painted in the given color, and
 * starts the worker; done() puts the saved pane back, hidden. done reads the fields that this
 * overload sets, so the worker must be started through it.
 */
package jalralio.sutil.com;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A SwingWorker that covers the component's window with a translucent pane showing a message
 * while doInBackground runs.
 */
public abstract class GlassPaneWorker extends SwingWorker<Object, Object> {

    private JRootPane rootPane;
    private Component glassPane;

    public void execute(Color color, Component componente, String mensaje, Icon icono) {
        rootPane = SwingUtilities.getRootPane(componente);
        glassPane = rootPane.getGlassPane();
        JLabel lMensaje = new JLabel(mensaje, icono, JLabel.CENTER) {
            @Override
            protected void paintComponent(Graphics g) {
                // A JLabel is not opaque by default, so the background is filled by hand; a color
                // with alpha lets the window show through.
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
                super.paintComponent(g);
            }
        };
        lMensaje.setBackground(color);
        // The empty listener still makes the label consume mouse events, so clicks never reach the
        // components underneath.
        lMensaje.addMouseListener(new MouseAdapter() {
        });
        rootPane.setGlassPane(lMensaje);
        lMensaje.setVisible(true);
        execute();
    }

    @Override
    protected void done() {
        rootPane.setGlassPane(glassPane);
        glassPane.setVisible(false);
    }
}
