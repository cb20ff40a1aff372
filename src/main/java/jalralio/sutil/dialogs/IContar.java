/*
 * The callback that DContar's Aceptar calls with the summed total.
 */
package jalralio.sutil.dialogs;

import java.math.BigDecimal;

/**
 * Receives the total counted in DContar.
 */
public interface IContar {
    public void setContado(BigDecimal contado);
}
