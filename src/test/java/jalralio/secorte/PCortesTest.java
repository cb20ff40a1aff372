/*
 * Checks that PCortes shows a stored cut: the labels, the movements split into entradas and
 * salidas, the payment-type panels, and the labels reset on null. Also checks that opening a cut
 * sends the drawer sequence to the printer only when the cut ticket is set to print. corte(...)
 * writes a printer settings file, points the printer output at a fresh file and returns whatever
 * was written there.
 */
package jalralio.secorte;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;

import javax.persistence.EntityManagerFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jalralio.seimpresoras.PImpresoras;
import jalralio.selemento.LazyElement;
import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CorteTipoPago;
import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.print.ImprimirTicket;

public class PCortesTest {

    private static String texto(PCortes panel, String etiqueta) throws Exception {
        return ((JLabel) Prueba.campo(panel, etiqueta)).getText();
    }

    @Test
    public void muestraElCorteConSusMovimientosHistorialYTiposDePago() throws Exception {
        EntityManagerFactory emf = Prueba.iniciarSesion("pcortes", "cajero");
        // GregorianCalendar months start at 0, so month 11 is December and lFecha reads
        // 03/12/2026.
        Date fecha = new GregorianCalendar(2026, 11, 3, 18, 45, 10).getTime();
        CorteCaja corte = new CorteCaja(LazyElement.caja, fecha);
        CorteCaja otro = new CorteCaja(LazyElement.caja, fecha);
        Prueba.persistir(emf, corte, otro);
        // The CorteTipoPago rows are stored as types 5, 2, 1, yet they land in the efectivo,
        // cheque and vales panels as types 1, 2 and 5, so the panels match by type. The 40.00
        // movement of the other cut must not show.
        Prueba.persistir(emf, new Historial(LazyElement.usuario, "CorteCaja", corte.getCorId(), 0, fecha),
                new CorteTipoPago(corte, 5, BigDecimal.ONE, BigDecimal.ONE), new CorteTipoPago(corte, 2, BigDecimal.ONE, BigDecimal.ONE),
                new CorteTipoPago(corte, 1, BigDecimal.ONE, BigDecimal.ONE), Prueba.movimiento("10.00", 1, 1, corte),
                Prueba.movimiento("20.00", 2, 1, corte), Prueba.movimiento("30.00", 1, 2, corte), Prueba.movimiento("40.00", 1, 1, otro));
        PCortes panel = Prueba.panel();

        panel.setCorteCaja(corte);
        assertEquals("Principal", texto(panel, "lCaja"));
        assertEquals("cajero", texto(panel, "lUser"));
        assertEquals("03/12/2026", texto(panel, "lFecha"));
        assertEquals("18:45:10", texto(panel, "lHora"));
        // Entradas hold the tipo 1 movements, 10.00 and 30.00, whatever their payment type;
        // salidas hold tipo 2, 20.00.
        assertEquals(Set.of("10.00", "30.00"), Prueba.cantidades(panel.getListaMovE()));
        assertEquals(Set.of("20.00"), Prueba.cantidades(panel.getListaMovS()));
        assertEquals(1, panel.getCtpEfectivo().getTipoPago());
        assertEquals(2, panel.getCtpCheque().getTipoPago());
        assertEquals(5, panel.getCtpVales().getTipoPago());

        panel.setCorteCaja(null);
        assertEquals("-", texto(panel, "lCaja"));
        assertEquals("-", texto(panel, "lHora"));
        assertEquals(2, panel.getListaMovE().size());
    }

    private static byte[] corte(String ajustes) throws Exception {
        File archivo = File.createTempFile("impresoras", ".properties");
        File cajon = File.createTempFile("cajon", ".bin");
        // Deleted so that the file exists afterward only if the printer wrote to it.
        cajon.delete();
        try (FileWriter w = new FileWriter(archivo)) {
            w.write(ajustes);
        }
        PImpresoras.cargar(archivo.getPath());
        System.setProperty("impresora.archivo", cajon.getPath());
        PCortes panel = Prueba.panel();
        SwingUtilities.invokeLater(panel::corte);
        DCorte dialogo = Prueba.esperar(DCorte.class);
        assertFalse(((JLabel) Prueba.campo(dialogo, "lCalculado")).isVisible());
        Prueba.enEdt(() -> dialogo.setVisible(false));
        // Gives the printing started by the cut time to reach the file before it is read.
        Thread.sleep(1000);
        return cajon.exists() ? Files.readAllBytes(cajon.toPath()) : new byte[0];
    }

    @Test
    public void corteAbreElCajonPorLaImpresoraSoloConTicketDeCorte() throws Exception {
        Prueba.iniciarSesion("cajon", "cajero");
        String impresora = "impresora=Simulada\nabrirCajon=true\nsecuencia=27,112,0,25,250\ncorte.formatoTicket=corte\n";
        // The sequence comes back byte for byte, with 250 read as -6 in a signed byte; with
        // corte.imprimir=false nothing is written.
        assertArrayEquals(new byte[]{27, 112, 0, 25, -6}, corte(impresora + "corte.imprimir=true\n"));
        assertArrayEquals(new byte[0], corte(impresora + "corte.imprimir=false\n"));
        // The hex form of the same sequence also reaches the file that the last corte call set as
        // printer output.
        ImprimirTicket.enviarSecuencia(true, "1B 70 00 19 FA", false, "Simulada");
        assertArrayEquals(new byte[]{27, 112, 0, 25, -6}, Files.readAllBytes(new File(System.getProperty("impresora.archivo")).toPath()));
    }
}
