/*
 * Opens a cash cut from PCortes and checks it. The calculated totals must come only from movements
 * not yet in a cut. Counted text that is not a number must be refused. A valid Aceptar must save
 * the cut with its user, its per-payment totals and the pending movements.
 */
package jalralio.secorte;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Set;

import javax.persistence.EntityManagerFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jalralio.selemento.LazyElement;
import jalralio.smodulos.jpa.CorteCaja;

public class DCorteTest {

    @Test
    public void aceptarGuardaElCorteConLosMovimientosPendientes() throws Exception {
        EntityManagerFactory emf = Prueba.iniciarSesion("dcorte", "admin");
        CorteCaja viejo = new CorteCaja(LazyElement.caja, new java.util.Date());
        // The 999.00 movement already belongs to an older cut and must not count. Of the pending
        // ones, 100.00 and 50.00 are tipo 1 and 30.00 is tipo 2, with tipoPago 1, 2 and 1.
        Prueba.persistir(emf, viejo, Prueba.movimiento("999.00", 1, 1, viejo), Prueba.movimiento("100.00", 1, 1, null),
                Prueba.movimiento("30.00", 2, 1, null), Prueba.movimiento("50.00", 1, 2, null));
        PCortes panel = Prueba.panel();
        // invokeLater lets this thread go on while corte runs on the EDT; esperar then polls until
        // the DCorte shows.
        SwingUtilities.invokeLater(panel::corte);
        DCorte dialogo = Prueba.esperar(DCorte.class);
        JLabel[] calculados = (JLabel[]) Prueba.campo(dialogo, "lCalculados");
        assertTrue(calculados[0].isVisible());
        // Payment type 1 nets 100.00 - 30.00 = 70.00, so tipo 1 adds and tipo 2 subtracts. Payment
        // type 2 gets 50.00 and the third type gets nothing.
        assertEquals("70.00", calculados[0].getText());
        assertEquals("50.00", calculados[1].getText());
        assertEquals("0.00", calculados[2].getText());

        JTextField[] contados = (JTextField[]) Prueba.campo(dialogo, "tfContados");
        // The comma makes this fail as a number, so a message appears and no cut is stored.
        Prueba.enEdt(() -> contados[0].setText("75,5"));
        Prueba.clic(dialogo, "Aceptar");
        assertEquals("Las cantidades contadas deben ser números", Prueba.cerrarMensaje());
        assertNull(panel.getCorteCaja());

        Prueba.enEdt(() -> contados[0].setText("75.50"));
        Prueba.clic(dialogo, "Aceptar");
        // Polls until the panel has its vales totals, which shows the save has finished.
        Prueba.esperar(panel::getCtpVales);
        assertFalse(dialogo.isVisible());
        assertEquals("Principal", panel.getCorteCaja().getCaja().getNombre());
        assertEquals("admin", panel.getHistorial().getUsuario().getUsuario());
        assertEquals(new BigDecimal("70.00"), panel.getCtpEfectivo().getCalculado());
        assertEquals(new BigDecimal("75.50"), panel.getCtpEfectivo().getContado());
        assertEquals(new BigDecimal("50.00"), panel.getCtpCheque().getCalculado());
        assertEquals(new BigDecimal("0.00"), panel.getCtpVales().getContado());
        assertEquals(Set.of("100.00", "50.00"), Prueba.cantidades(panel.getListaMovE()));
        assertEquals(1, panel.getListaMovS().size());
    }
}
