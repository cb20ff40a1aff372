/*
 * buscarImpresora scans the print services that accept raw byte arrays for one with an exact name.
 * enviarSecuencia turns a text list of codes into bytes and sends them to that service as a single
 * print job.
 */
package jalralio.smodulos.print;

import javax.persistence.EntityManagerFactory;
import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;

/**
 * Sends tickets and printer control sequences to the configured printer as raw bytes.
 */
public class ImprimirTicket {

    private final EntityManagerFactory emf;

    public ImprimirTicket(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * Sends secuencia, the byte codes of the drawer-opening command separated by commas or
     * spaces, to the printer named impresora when abrirCajon is set. With protocoloTradicional the
     * codes are decimal (27,112,0,25,250), otherwise hexadecimal (1B 70 00 19 FA).
     */
    public static void enviarSecuencia(boolean abrirCajon, String secuencia, boolean protocoloTradicional, String impresora) {
        if (!abrirCajon) {
            return;
        }
        // trim first, so leading spaces do not produce an empty first code. Commas, spaces or both
        // may separate codes; for example "27, 112" splits into two codes.
        String[] codigos = secuencia.trim().split("[,\\s]+");
        byte[] bytes = new byte[codigos.length];
        for (int i = 0; i < codigos.length; i++) {
            // Values above 127 wrap to negative bytes that keep the same bit pattern; for example
            // 200 becomes -56, which is still sent as 0xC8.
            bytes[i] = (byte) Integer.parseInt(codigos[i], protocoloTradicional ? 10 : 16);
        }
        try {
            // AUTOSENSE passes the bytes as they are, with no document format, to the printer
            // found by name.
            buscarImpresora(impresora).createPrintJob().print(new SimpleDoc(bytes, DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
        } catch (PrintException e) {
            // A print failure is only printed to standard error; the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * The print service named nombre that takes raw bytes, or null.
     */
    public static PrintService buscarImpresora(String nombre) {
        for (PrintService s : PrintServiceLookup.lookupPrintServices(DocFlavor.BYTE_ARRAY.AUTOSENSE, null)) {
            // The name must match exactly, including letter case.
            if (s.getName().equals(nombre)) {
                return s;
            }
        }
        return null;
    }
}
