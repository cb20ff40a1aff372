/*
 * Counts the cash of one currency. abrir resets the total to 0.00 and shows the dialog. Each Enter
 * in the amount field goes through sumar, and Aceptar or F3 hides the dialog and passes the total
 * to the IContar given at construction. Every change goes through setTotal, which keeps the total
 * and its label in step. abrir must come before any sum, because total stays null until then.
 */
package jalralio.sutil.dialogs;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import jalralio.sutil.Dialogo;

/**
 * Adds up counted amounts of one currency: each amount typed and confirmed with Enter adds to the
 * total, and Aceptar hands the total to the IContar.
 */
public class DContar extends JDialog {

    private final IContar iContar;
    private BigDecimal total;
    private String abr;
    private String caracter;
    private final JLabel lMoneda = new JLabel();
    private final JLabel lTotal = new JLabel();
    private final JTextField tfCantidad = new JTextField(10);

    public DContar(Frame parent, boolean modal, IContar iContar) {
        super(parent, modal);
        this.iContar = iContar;
        Dialogo.addEscapeListener(this);
        setTitle("Contar efectivo");
        tfCantidad.setHorizontalAlignment(JTextField.RIGHT);
        tfCantidad.addActionListener(e -> sumar());
        JButton bAceptar = new JButton("Aceptar (F3)");
        bAceptar.addActionListener(e -> aceptar());
        // F3 is bound to the whole focused window, so it accepts even while the amount field has
        // focus.
        getRootPane().registerKeyboardAction(e -> aceptar(), KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        JPanel pCont = new JPanel(new GridLayout(0, 2, 6, 6));
        pCont.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pCont.add(new JLabel("Cantidad (Enter suma):"));
        pCont.add(tfCantidad);
        pCont.add(lMoneda);
        pCont.add(lTotal);
        pCont.add(new JLabel());
        pCont.add(bAceptar);
        add(pCont);
        pack();
    }

    public void abrir(String abr, ImageIcon icono, String caracter) {
        this.abr = abr;
        this.caracter = caracter;
        lMoneda.setIcon(icono);
        lMoneda.setText("Total:");
        // Scale 2 makes the label read 0.00. Adding 10 and then 0.50 gives 10.50, because
        // BigDecimal addition keeps the larger scale.
        setTotal(BigDecimal.ZERO.setScale(2));
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    /**
     * Adds the typed amount to the total; text that is not a number is left selected and changes
     * nothing.
     */
    private void sumar() {
        try {
            // The BigDecimal constructor takes only a dot as decimal separator, so 75,5 or an
            // empty field throws here and the total stays as it was.
            setTotal(total.add(new BigDecimal(tfCantidad.getText().trim())));
            tfCantidad.setText("");
        } catch (NumberFormatException e) {
            tfCantidad.selectAll();
        }
    }

    private void setTotal(BigDecimal total) {
        this.total = total;
        lTotal.setText(caracter + " " + total + " " + abr);
    }

    private void aceptar() {
        setVisible(false);
        iContar.setContado(total);
    }
}
