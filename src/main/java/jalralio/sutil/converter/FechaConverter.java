/*
 * Converts between a Date and its text for Beans Binding, using dd/MM/yyyy when tipo is 1 and
 * HH:mm:ss for any other tipo.
 */
package jalralio.sutil.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jdesktop.beansbinding.Converter;

/**
 * Shows a date as its day (tipo 1) or its time of day (tipo 2).
 */
public class FechaConverter extends Converter<Date, String> {

    private final String patron;

    public FechaConverter(int tipo) {
        patron = tipo == 1 ? "dd/MM/yyyy" : "HH:mm:ss";
    }

    @Override
    public String convertForward(Date fecha) {
        // A new formatter on each call, so no SimpleDateFormat instance is ever shared; 3 Dec 2026
        // 18:45:10 gives 03/12/2026 or 18:45:10.
        return new SimpleDateFormat(patron).format(fecha);
    }

    @Override
    public Date convertReverse(String texto) {
        try {
            return new SimpleDateFormat(patron).parse(texto);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
