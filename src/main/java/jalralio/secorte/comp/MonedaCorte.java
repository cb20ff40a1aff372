/*
 * Plain holder pairing a Moneda with two amounts; its setters replace the fields without notifying
 * anyone.
 */
package jalralio.secorte.comp;

import java.math.BigDecimal;

import jalralio.smodulos.jpa.Moneda;

public class MonedaCorte {

	private Moneda moneda;
	
	private BigDecimal totalNac;
	
	private BigDecimal total;
	
	/**
	 * Takes totalNac before total, so callers must pass the two amounts in that order.
	 */
	public MonedaCorte(Moneda moneda, BigDecimal totalNac, BigDecimal total) {
		this.moneda = moneda;
		this.totalNac = totalNac;
		this.total = total;
	}
	
	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getTotalNac() {
		return totalNac;
	}

	public void setTotalNac(BigDecimal totalNac) {
		this.totalNac = totalNac;
	}

	public Moneda getMoneda() {
		return moneda;
	}

	public void setMoneda(Moneda moneda) {
		this.moneda = moneda;
	}
}
