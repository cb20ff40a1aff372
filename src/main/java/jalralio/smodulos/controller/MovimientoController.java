/*
 * Lists one cut's movements of one tipo, each paired with its creation row, in a single JPQL
 * query. Each call opens and closes its own EntityManager, and setEntityManagerFactory must run
 * first.
 */
package jalralio.smodulos.controller;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.MovimientoHistorial;
import jalralio.smodulos.jpa.CorteCaja;

public class MovimientoController {

    private EntityManagerFactory emf;

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * The movements of type tipo (1 entrada, 2 salida) taken by the cut, each with its creation
     * Historial, or null where it has none.
     */
    public List<MovimientoHistorial> movimientosCorte(CorteCaja corte, int tipo) {
        EntityManager em = emf.createEntityManager();
        try {
            // The LEFT JOIN keeps movements with no matching Historial, giving a null historial.
            // tabla is bound to Movimiento, the simple entity name used in Historial.tabla, and
            // h.tipo = 0 keeps only creation rows. Results are ordered by movement id.
            return em.createQuery("SELECT NEW jalralio.smodulos.MovimientoHistorial(m, h) FROM Movimiento m"
                    + " LEFT JOIN Historial h ON h.tabla = :tabla AND h.registro = m.id AND h.tipo = 0"
                    + " WHERE m.corteCaja = :corte AND m.tipo = :tipo ORDER BY m.id", MovimientoHistorial.class)
                    .setParameter("tabla", "Movimiento").setParameter("corte", corte).setParameter("tipo", tipo)
                    .getResultList();
        } finally {
            em.close();
        }
    }
}
