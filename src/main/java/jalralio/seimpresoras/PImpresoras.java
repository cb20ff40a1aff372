/*
 * Reads the settings once, when the class is first used, into a single Properties object. Both
 * static views, TImpresora for the ticket printer and drawer and TCorte for printing cuts, read
 * that same object. Calling cargar again replaces both views.
 */
package jalralio.seimpresoras;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import javax.print.PrintService;

import jalralio.smodulos.print.ImprimirTicket;

/**
 * Printer settings, read from the plain file impresoras.properties in the working directory, or the
 * one named by the system property secorte.impresoras. No file or no printer named means no print
 * service.
 */
public class PImpresoras {

    public static TImpresora tImpresora;
    public static TCorte tCorte;

    static {
        cargar(System.getProperty("secorte.impresoras", "impresoras.properties"));
    }

    public static void cargar(String archivo) {
        Properties p = new Properties();
        // A missing or unreadable file only prints a message. The views are then built over
        // whatever properties were read, so every getter falls back to its default.
        try (FileReader r = new FileReader(archivo)) {
            p.load(r);
        } catch (IOException e) {
            System.out.println("Sin ajustes de impresora: " + e.getMessage());
        }
        // These are new objects, so code must read tImpresora and tCorte again after cargar
        // instead of keeping an old reference.
        tImpresora = new TImpresora(p);
        tCorte = new TCorte(p);
    }

    public static class TImpresora {

        private final Properties p;

        TImpresora(Properties p) {
            this.p = p;
        }

        public PrintService getPrintService() {
            // Null when impresora is unset or when no raw-byte service has exactly that name.
            return ImprimirTicket.buscarImpresora(getImpresora());
        }

        public String getImpresora() {
            return p.getProperty("impresora");
        }

        public boolean isAbrirCajon() {
            // Only the text true, in any letter case, enables it; a missing key means false.
            return Boolean.parseBoolean(p.getProperty("abrirCajon"));
        }

        public String getSecuencia() {
            return p.getProperty("secuencia");
        }

        public boolean isProtocoloTradicional() {
            // Unlike the other flags, a missing key here means true.
            return Boolean.parseBoolean(p.getProperty("protocoloTradicional", "true"));
        }
    }

    public static class TCorte {

        private final Properties p;

        TCorte(Properties p) {
            this.p = p;
        }

        public boolean isImprimir() {
            return Boolean.parseBoolean(p.getProperty("corte.imprimir"));
        }

        public String getFormatoTicket() {
            return p.getProperty("corte.formatoTicket");
        }
    }
}
