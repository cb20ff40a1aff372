/*
 * Each call opens a short-lived EntityManager from the factory given to setEntityManagerFactory,
 * which must be called first, and reads one CorteTipoPago.
 */
package jalralio.smodulos.controller;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.CorteCaja;
import jalralio.smodulos.jpa.CorteTipoPago;

public class CorteTipoPagoController {

    private EntityManagerFactory emf;

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    /**
     * The row of payment type tipoPago in the cut, or null.
     */
    public CorteTipoPago getCorteTipoPago(CorteCaja corte, int tipoPago) {
        EntityManager em = emf.createEntityManager();
        try {
            // The cut is matched as an entity. DCorte stores one row per type per cut, and if
            // several rows match, the first one returned is used.
            List<CorteTipoPago> l = em.createQuery("SELECT c FROM CorteTipoPago c WHERE c.corteCaja = :corte AND c.tipoPago = :tipoPago", CorteTipoPago.class)
                    .setParameter("corte", corte).setParameter("tipoPago", tipoPago).getResultList();
            return l.isEmpty() ? null : l.get(0);
        } finally {
            // Closing in finally releases the EntityManager even when the query throws; the
            // returned row is detached.
            em.close();
        }
    }
}
