/*
 * Builds a dialog with three rows, one per payment type in TIPOS_PAGO, each holding a calculated
 * label and a counted text field. agregar loads every Movimiento that has no CorteCaja, sums them
 * by payment type into calculados and keeps the list in movimientos. guardar uses both later, so
 * agregar must run before guardar. The Contar button opens DContarCorte, which calls setContado to
 * fill the efectivo field. guardar parses the counted fields and, in one transaction, persists the
 * cut, its three CorteTipoPago rows, the link from each loaded movement to the cut and a Historial
 * row, then passes the cut to PCortes.
 */
package jalralio.secorte;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import jalralio.secorte.comp.DContarCorte;
import jalralio.secorte.comp.IContarCorte;
import jalralio.selemento.LazyElement;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CorteTipoPago;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;
import jalralio.sutil.Dialogo;
import jalralio.sutil.Focus;

/**
 * Makes a new cut of the logged-in caja. For efectivo, cheque and vales it shows the amount
 * calculated from the movements in no cut yet (entradas add, salidas subtract) beside the counted
 * amount; Aceptar saves the cut, takes those movements into it and shows it in PCortes.
 */
public class DCorte extends JDialog implements IContarCorte {

    /**
     * Index i here matches NOMBRES, calculados, lCalculados and tfContados: 0 is efectivo (1), 1
     * is cheque (2) and 2 is vales (5). The loops up to 3 rely on every one of these arrays having
     * length 3.
     */
    private static final int[] TIPOS_PAGO = {1, 2, 5};
    private static final String[] NOMBRES = {"Efectivo:", "Cheque:", "Vales:"};

    private final EntityManagerFactory emf;
    private final PCortes pCortes;
    private final DContarCorte dConCor;
    /**
     * A snapshot taken by agregar; guardar assigns exactly these movements to the cut, so a
     * movement created after the dialog opened is left without a cut.
     */
    private List<Movimiento> movimientos;
    /**
     * Totals per type of the movements in movimientos, with scale 2. agregar writes them and
     * guardar saves each one as the calculado of a CorteTipoPago.
     */
    private final BigDecimal[] calculados = new BigDecimal[3];
    private final JLabel lCalculado = new JLabel("Calculado", JLabel.RIGHT);
    private final JLabel[] lCalculados = new JLabel[3];
    private final JTextField[] tfContados = new JTextField[3];

    public DCorte(Frame parent, boolean modal, EntityManagerFactory emf, PCortes pCortes) {
        super(parent, modal);
        this.emf = emf;
        this.pCortes = pCortes;
        // Created once with this dialog as its IContarCorte, so its Aceptar writes the counted
        // cash into the efectivo field through setContado. Its currency list is read from the
        // database here, once for each DCorte.
        dConCor = new DContarCorte(parent, true, emf, this);
        Dialogo.addEscapeListener(this);
        setTitle("Corte de caja");

        JButton bContar = new JButton("Contar", new ImageIcon(getClass().getResource("/jalralio/secorte/resources/contador16.png")));
        bContar.setToolTipText("Click para contar efectivo");
        bContar.addActionListener(e -> dConCor.abrir());
        JButton bAceptar = new JButton("Aceptar (F3)", new ImageIcon(getClass().getResource("/jalralio/secorte/resources/select16.png")));
        bAceptar.addActionListener(e -> guardar());
        // F3 acts like clicking Aceptar, whichever component in the window has the focus.
        getRootPane().registerKeyboardAction(e -> guardar(), KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Each row has four cells: name, calculated, counted, and a last cell that holds the
        // Contar button only on the efectivo row. The first row is the header, with empty corner
        // cells.
        JPanel pCont = new JPanel(new GridLayout(0, 4, 6, 6));
        pCont.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        pCont.add(new JLabel());
        pCont.add(lCalculado);
        pCont.add(new JLabel("Contado", JLabel.RIGHT));
        pCont.add(new JLabel());
        for (int i = 0; i < 3; i++) {
            lCalculados[i] = new JLabel("", JLabel.RIGHT);
            tfContados[i] = new JTextField(10);
            tfContados[i].setHorizontalAlignment(JTextField.RIGHT);
            // Selecting all on focus lets a typed amount replace the preset 0.00 instead of being
            // added to it.
            tfContados[i].addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent evt) {
                    Focus.gainFocus(evt);
                }
            });
            pCont.add(new JLabel(NOMBRES[i]));
            pCont.add(lCalculados[i]);
            pCont.add(tfContados[i]);
            pCont.add(i == 0 ? bContar : new JLabel());
        }
        add(pCont);
        add(bAceptar, BorderLayout.SOUTH);
        pack();
    }

    /**
     * Opens the dialog for a new cut; the calculated amounts are shown only when calculado is
     * true.
     */
    public void agregar(boolean calculado) {
        EntityManager em = emf.createEntityManager();
        // Takes every movement that has no cut yet; the query sets no other condition.
        movimientos = em.createQuery("SELECT m FROM Movimiento m WHERE m.corteCaja IS NULL", Movimiento.class).getResultList();
        // After close the movements are detached, so guardar merges them into its own
        // EntityManager before changing them.
        em.close();
        for (int i = 0; i < 3; i++) {
            // Starting from 0.00 makes the label show two decimals even when no movement matches.
            calculados[i] = BigDecimal.ZERO.setScale(2);
            for (Movimiento m : movimientos) {
                if (m.getTipoPago() == TIPOS_PAGO[i]) {
                    // Tipo 1 adds and any other tipo subtracts. Example: efectivo entradas of
                    // 100.00 and 50.00 with a salida of 30.00 give 120.00. A movement whose
                    // tipoPago is not in TIPOS_PAGO stays in movimientos but counts in no total.
                    calculados[i] = m.getTipo() == 1 ? calculados[i].add(m.getCantidad()) : calculados[i].subtract(m.getCantidad());
                }
            }
            lCalculados[i].setText(calculados[i].toString());
            // This only hides the label; calculados is still computed and guardar saves it either
            // way.
            lCalculados[i].setVisible(calculado);
            // The counted fields are reset on every opening, so the amounts of an earlier cut
            // never carry over.
            tfContados[i].setText("0.00");
        }
        lCalculado.setVisible(calculado);
        setLocationRelativeTo(getParent());
        // With a modal dialog this call blocks until guardar or Escape hides it.
        setVisible(true);
    }

    @Override
    public void setContado(BigDecimal totalEfe) {
        // Replaces whatever was typed in the efectivo field; the cheque and vales fields are left
        // as they are.
        tfContados[0].setText(totalEfe.toString());
    }

    private void guardar() {
        BigDecimal[] contados = new BigDecimal[3];
        try {
            for (int i = 0; i < 3; i++) {
                // trim lets surrounding spaces pass. An empty or non-numeric field throws
                // NumberFormatException, which stops the save before any database work.
                contados[i] = new BigDecimal(tfContados[i].getText().trim());
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Las cantidades contadas deben ser números", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // One timestamp is shared by the cut and its Historial row.
        Date fecha = new Date();
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        // merge attaches the session caja to this EntityManager so the new cut can reference it.
        CorteCaja corte = new CorteCaja(em.merge(LazyElement.caja), fecha);
        em.persist(corte);
        for (int i = 0; i < 3; i++) {
            // Stores the amount agregar computed next to the counted one, for example calculado
            // 120.00 and contado 118.50 for efectivo.
            em.persist(new CorteTipoPago(corte, TIPOS_PAGO[i], calculados[i], contados[i]));
        }
        for (Movimiento m : movimientos) {
            // merge returns the managed copy, and the cut set on that copy, not on the detached
            // list element, is what commit writes.
            em.merge(m).setCorteCaja(corte);
        }
        // The flush makes sure the IDENTITY insert has run, so getCorId returns the generated id
        // used by the Historial row.
        em.flush();
        // Records tipo 0, the creation of the cut, by the session user under the table name
        // CorteCaja.
        em.persist(new Historial(em.merge(LazyElement.usuario), CorteCaja.class.getSimpleName(), corte.getCorId(), 0, fecha));
        em.getTransaction().commit();
        em.close();
        // The dialog is hidden only after the commit, and PCortes is then given the saved cut.
        setVisible(false);
        pCortes.setCorteCaja(corte);
    }
}
