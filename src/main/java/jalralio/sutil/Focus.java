/*
 * The cast needs the event's component to be a text component, as DCorte's counted fields are.
 */
package jalralio.sutil;

import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

public class Focus {

    /**
     * Selects the text of the field that gained the focus, so typing replaces it.
     */
    public static void gainFocus(FocusEvent evt) {
        ((JTextComponent) evt.getComponent()).selectAll();
    }
}
