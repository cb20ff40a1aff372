/*
 * Binds the Escape key to hiding a dialog; DCorte and DContarCorte use it, so Escape closes them
 * without saving.
 */
package jalralio.sutil;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class Dialogo {

    /**
     * Escape anywhere in the dialog hides it.
     */
    public static void addEscapeListener(final JDialog dialogo) {
        // WHEN_IN_FOCUSED_WINDOW makes it fire whichever child has the focus. The dialog is only
        // hidden, so it can be shown again with its components kept.
        dialogo.getRootPane().registerKeyboardAction(e -> dialogo.setVisible(false),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
