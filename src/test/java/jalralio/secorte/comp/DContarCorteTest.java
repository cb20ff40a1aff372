/*
 * Checks two dialogs. DContarCorte lists counted amounts per currency with their national value
 * and, on Aceptar, hands the sum of the national values to its callback. DContarMoneda counts one
 * currency through DContar, converts it, and refuses a zero total. Each test gets its own dialog
 * and database from the field initializers.
 */
package jalralio.secorte.comp;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jalralio.secorte.Prueba;
import jalralio.smodulos.jpa.Moneda;
import jalralio.sutil.dialogs.DContar;

public class DContarCorteTest {

    private final BigDecimal[] contado = new BigDecimal[1];
    private final DContarCorte dContarCorte = new DContarCorte(null, false, Prueba.iniciarSesion("contar", "admin"), c -> contado[0] = c);
    private final JTable tabla = Prueba.buscar(dContarCorte, JTable.class, null);
    /**
     * Item 1 of the first combo box is taken as USD, as the table check below confirms.
     */
    private final Moneda usd = (Moneda) Prueba.buscar(dContarCorte, JComboBox.class, null).getItemAt(1);

    @Test
    public void sumaLosTotalesNacionalesYLosEntregaAlCorte() throws Exception {
        Prueba.enEdt(() -> {
            dContarCorte.abrir();
            dContarCorte.agregarMonedaCorte(usd, new BigDecimal("10.00"), new BigDecimal("173.46"));
            dContarCorte.agregarMonedaCorte((Moneda) Prueba.buscar(dContarCorte, JComboBox.class, null).getItemAt(0), new BigDecimal("50.00"), new BigDecimal("50.00"));
        });
        assertEquals("USD", tabla.getValueAt(0, 0));
        assertEquals(new BigDecimal("10.00"), tabla.getValueAt(0, 1));
        assertEquals(new BigDecimal("173.46"), tabla.getValueAt(0, 2));
        Prueba.clic(dContarCorte, "Aceptar");
        // 173.46 + 50.00 = 223.46, so only the national values are added.
        assertEquals(new BigDecimal("223.46"), Prueba.esperar(() -> contado[0]));
    }

    @Test
    public void convierteLoContadoEnUnaMonedaYRechazaCero() throws Exception {
        DContarMoneda dContarMoneda = (DContarMoneda) Prueba.campo(dContarCorte, "dConMon");
        Prueba.enEdt(dContarCorte::abrir);
        SwingUtilities.invokeLater(() -> dContarMoneda.abrir(usd));
        Prueba.esperar(DContarMoneda.class);
        SwingUtilities.invokeLater(dContarMoneda::abrirContadorEfectivo);
        DContar dContar = Prueba.esperar(DContar.class);
        JTextField cantidad = Prueba.buscar(dContar, JTextField.class, null);
        Prueba.enEdt(() -> {
            // 10 is added, diez is refused and leaves the total alone, and 0.50 is added: 10.50
            // USD.
            for (String c : new String[]{"10", "diez", "0.50"}) {
                cantidad.setText(c);
                cantidad.postActionEvent();
            }
        });
        Prueba.clic(dContar, "Aceptar");
        // Polls until the converted total turns positive. 10.50 USD gives 182.13, matching the
        // rate of 17.346 implied by 10.00 → 173.46 in the other test.
        assertEquals(new BigDecimal("182.13"), Prueba.esperar(() -> dContarMoneda.getTotalNac().signum() > 0 ? dContarMoneda.getTotalNac() : null));
        assertEquals(new BigDecimal("10.50"), dContarMoneda.getTotal());

        Prueba.clic(dContarMoneda, "Aceptar");
        Prueba.esperar(() -> tabla.getRowCount() == 1 ? tabla : null);
        assertEquals(new BigDecimal("10.50"), tabla.getValueAt(0, 1));
        assertEquals(new BigDecimal("182.13"), tabla.getValueAt(0, 2));

        // Waits until DContarMoneda hides after adding the row, so the next esperar finds it
        // reopened rather than still open.
        Prueba.esperar(() -> dContarMoneda.isVisible() ? null : dContarMoneda);
        SwingUtilities.invokeLater(() -> dContarMoneda.abrir(usd));
        Prueba.esperar(DContarMoneda.class);
        Prueba.clic(dContarMoneda, "Aceptar");
        // Reopened without counting, the total is 0.00, so Aceptar is refused and no row is added.
        assertEquals("El total debe ser mayor a 0.00", Prueba.cerrarMensaje());
        assertEquals(1, tabla.getRowCount());
    }
}
