/*
 * A fixed pair built by the constructor expression in MovimientoController.movimientosCorte. That
 * query depends on this class name and on the public (Movimiento, Historial) constructor.
 */
package jalralio.smodulos;

import jalralio.smodulos.jpa.Historial;
import jalralio.smodulos.jpa.Movimiento;

/**
 * A movement with the Historial row of its creation.
 */
public class MovimientoHistorial {

    private final Movimiento movimiento;
    private final Historial historial;

    /**
     * historial is null when no creation row matched the movement.
     */
    public MovimientoHistorial(Movimiento movimiento, Historial historial) {
        this.movimiento = movimiento;
        this.historial = historial;
    }

    public Movimiento getMovimiento() {
        return movimiento;
    }

    public Historial getHistorial() {
        return historial;
    }
}
