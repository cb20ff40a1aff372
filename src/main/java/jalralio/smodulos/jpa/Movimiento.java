/*
 * DCorte sums the movements that have no corteCaja by tipoPago and then sets their corteCaja.
 * MovimientoController lists a cut's movements by tipo.
 */
package jalralio.smodulos.jpa;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * A cash movement: tipo 1 entrada, 2 salida; tipoPago 1 efectivo, 2 cheque, 5 vales. It has no cut
 * until a cut takes it.
 */
@Entity
public class Movimiento {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    /**
     * The sign comes from tipo, not from this value: DCorte adds it for tipo 1 and subtracts it
     * otherwise.
     */
    private BigDecimal cantidad;
    private String concepto;
    private int tipo;
    private int tipoPago;
    /**
     * Null means the movement is not in a cut yet, which is the condition DCorte.agregar queries
     * on.
     */
    @ManyToOne
    private CorteCaja corteCaja;

    public Movimiento() {
    }

    /**
     * Sets every field except corteCaja, which stays null until a cut takes the movement.
     */
    public Movimiento(Integer id, BigDecimal cantidad, String concepto, int tipo, int tipoPago) {
        this.id = id;
        this.cantidad = cantidad;
        this.concepto = concepto;
        this.tipo = tipo;
        this.tipoPago = tipoPago;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public int getTipo() {
        return tipo;
    }

    public int getTipoPago() {
        return tipoPago;
    }

    /**
     * DCorte.guardar calls this on the managed copy inside its transaction, so the change is saved
     * at commit.
     */
    public void setCorteCaja(CorteCaja corteCaja) {
        this.corteCaja = corteCaja;
    }
}
