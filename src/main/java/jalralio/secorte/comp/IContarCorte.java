/*
 * Callback interface with one method that receives a BigDecimal total.
 */
package jalralio.secorte.comp;

import java.math.BigDecimal;

public interface IContarCorte {
	public void setContado(BigDecimal totalEfe);
}
