/*
 * DCorte writes three of these rows per cut, one per payment type, and CorteTipoPagoController
 * reads them back by cut and tipoPago.
 */
package jalralio.smodulos.jpa;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * The calculated and the counted amount of one payment type (1 efectivo, 2 cheque, 5 vales) in a
 * cut.
 */
@Entity
public class CorteTipoPago {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    @ManyToOne
    private CorteCaja corteCaja;
    private int tipoPago;
    /**
     * The sum from DCorte.agregar of entradas minus salidas for this type; it is negative when
     * salidas exceed entradas.
     */
    private BigDecimal calculado;
    private BigDecimal contado;

    public CorteTipoPago() {
    }

    /**
     * The values are stored as given: DCorte passes calculado with scale 2 and contado as it was
     * typed.
     */
    public CorteTipoPago(CorteCaja corteCaja, int tipoPago, BigDecimal calculado, BigDecimal contado) {
        this.corteCaja = corteCaja;
        this.tipoPago = tipoPago;
        this.calculado = calculado;
        this.contado = contado;
    }

    public int getTipoPago() {
        return tipoPago;
    }

    public BigDecimal getCalculado() {
        return calculado;
    }

    public BigDecimal getContado() {
        return contado;
    }
}
